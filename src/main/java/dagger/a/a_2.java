package dagger.a;

public final class a_2<T> implements javax.a.a_2<T> {
	// Marks a value that has not been computed yet
	private static final Object b = new Object();

	private volatile javax.a.a_2<T> c_3;
	/**
	 * Volatile so the unlocked first read in a sees a value published by another thread.
	 */
	private volatile Object d = b;

	private a_2(javax.a.a_2<T> provider) {
		assert provider != null;
		this.c_3 = provider;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final T a() {
		Object result = d;
		if (result == b) {
			synchronized (this) {
				result = d;
				if (result == b) {
					result = c_3.a();
					Object currentInstance = d;
					// The lock is reentrant, so a recursive call from c_3.a() can store a value
					// first; a different second result means a dependency cycle.
					if (currentInstance != b && currentInstance != result) {
						throw new IllegalStateException(
								"Scoped provider was invoked recursively returning "
										+ "different results: " + currentInstance + " & "
										+ result + ". This is likely due to a "
										+ "circular dependency.");
					}
					d = result;
					// Dropped once the value is cached; later calls never reach the delegate.
					c_3 = null;
				}
			}
		}
		return (T) result;
	}

	/** Instantiates a new {@link a_2} (if required) which will cache the value returned by {@code delegateProvider} on the first call to {@link #a()}. */
	public static <P extends javax.a.a_2<T>, T> javax.a.a_2<T> a(P delegateProvider) {
		c.a(delegateProvider);
		if (delegateProvider instanceof a_2<?>) {
			// Avoids double caching
			return delegateProvider;
		}
		return new a_2<T>(delegateProvider);
	}
}
