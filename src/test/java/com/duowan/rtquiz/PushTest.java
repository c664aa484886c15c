package com.duowan.rtquiz;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.duowan.lolking.R;
import com.duowan.pushservice.PushPrefs;
import com.duowan.pushservice.PushService;
import com.duowan.pushservice.server.PushServer;
import com.duowan.rtquiz.activity.LoginActivity;
import com.duowan.rtquiz.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	PushServer push;

	@Before
	public void servers() throws Exception {
		Start.startServers();
		push = PushServer.start(0);
		PushPrefs.setServer(RuntimeEnvironment.getApplication(), "ws://127.0.0.1:" + push.getPort());
	}

	@After
	public void stop() throws Exception {
		Start.stopServers();
		push.stop();
	}

	@Test
	public void explore() throws Exception {
		com.yy.android.udbopensdk.server.UdbServer.addAccount(Start.ACCOUNT, Start.PASSWORD);
		Activity a = Start.launch();
		System.out.println(Start.describe(a));
		((EditText) a.findViewById(R.id.account)).setText(Start.ACCOUNT);
		((EditText) a.findViewById(R.id.pwd)).setText(Start.PASSWORD);
		((LoginActivity) a).login(null);
		a = Start.settle(a);
		System.out.println(Start.describe(a));
		Application app = RuntimeEnvironment.getApplication();
		System.out.println("services: " + shadowOf(app).getAllStartedServices());
		System.out.println("broadcasts: " + shadowOf(app).getBroadcastIntents());
	}
}
