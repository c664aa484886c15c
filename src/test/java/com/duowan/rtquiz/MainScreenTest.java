package com.duowan.rtquiz;

import android.app.Activity;
import android.widget.EditText;

import com.duowan.lolking.R;
import com.duowan.rtquiz.activity.LoginActivity;
import com.yy.android.udbopensdk.server.UdbServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Before
	public void servers() throws Exception {
		Start.startServers();
	}

	@After
	public void stop() throws Exception {
		Start.stopServers();
	}

	@Test
	public void explore() throws Exception {
		UdbServer.addAccount(Start.ACCOUNT, Start.PASSWORD);
		Activity a = Start.launch();
		((EditText) a.findViewById(R.id.account)).setText(Start.ACCOUNT);
		((EditText) a.findViewById(R.id.pwd)).setText(Start.PASSWORD);
		((LoginActivity) a).login(null);
		a = Start.settle(a);
		System.out.println("SCREEN " + Start.describe(a));
		System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.btn_fun).performClick();
		a = Start.settle(a);
		System.out.println("MENU " + Start.describe(a));
	}
}
