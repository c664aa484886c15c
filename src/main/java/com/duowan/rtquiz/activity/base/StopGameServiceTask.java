/*
 * Stops the game service off the UI thread and then moves the result activity on to the next game.
 * doInBackground sends a stop request once a second until the service is no longer reported as
 * running. onPostExecute then runs on the UI thread and calls navigateToNextGame.
 */
package com.duowan.rtquiz.activity.base;

import android.content.Intent;
import android.os.AsyncTask;

import com.duowan.rtquiz.AppUtils;
import com.duowan.rtquiz.service.GameService;

class StopGameServiceTask extends AsyncTask<String, Integer, String> {

  final GameResultActivity activity;

  StopGameServiceTask(GameResultActivity activity) {
    this.activity = activity;
  }

  @Override
  protected String doInBackground(String... params) {
    // keep asking the service to stop until it is no longer running
    while (AppUtils.isServiceRunning(activity, GameService.class.getName())) {

      Intent intent = new Intent(activity, GameService.class);
      activity.stopService(intent);
      try {
        Thread.sleep(1 * 1000);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }

    return null;
  }

  @Override
  protected void onPostExecute(String result) {
    onStopComplete(result);
  }

  protected void onStopComplete(String result) {
    super.onPostExecute(result);

    activity.navigateToNextGame();
  }
}
