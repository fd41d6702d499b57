/*
 * Runs the DaggerApplication setup on start, then passes this application to two initializers, the
 * second getting a builder from the cast companion library configured by a call chain.
 */
package org.alretor.android.videorss;

import a.a.a.a.f;

import org.alretor.android.videorss.dagger.DaggerApplication;

public class VideoRSSApplication extends DaggerApplication {
	
	@Override
    public void onCreate() {
        super.onCreate();
		f.a(this,new com.b.a.a_2());
		com.google.android.libraries.cast.companionlibrary.cast.k.a(this,
				new com.google.android.libraries.cast.companionlibrary.cast.h("CC1AD845").g().f().b().c().e().d().a(1)
				.a(4).a());
	}
	
}
