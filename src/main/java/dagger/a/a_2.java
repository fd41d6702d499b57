package dagger.a;

public final class a_2<T> implements javax.inject.Provider<T> {
	// Marks a value that has not been computed yet
	private static final Object b = new Object();

	private volatile javax.inject.Provider<T> c_3;
	/**
	 * Volatile so the unlocked first read in a sees a value published by another thread.
	 */
	private volatile Object d = b;

	private a_2(javax.inject.Provider<T> provider) {
		assert provider != null;
		this.c_3 = provider;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final T get() {
		Object result = d;
		if (result == b) {
			synchronized (this) {
				result = d;
				if (result == b) {
					result = c_3.get();
					Object currentInstance = d;
					// The lock is reentrant, so a recursive call from c_3.get() can store a value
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

	/** Instantiates a new {@link a_2} (if required) which will cache the value returned by {@code delegateProvider} on the first call to {@link #get()}. */
	public static <P extends javax.inject.Provider<T>, T> javax.inject.Provider<T> a(P delegateProvider) {
		dagger.internal.Preconditions.checkNotNull(delegateProvider);
		if (delegateProvider instanceof a_2<?>) {
			// Avoids double caching
			return delegateProvider;
		}
		return new a_2<T>(delegateProvider);
	}
}
