package com.duowan.rtquiz.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 屏幕截图
 */
public class ScreenshotManager {

    private final List<File> snapshots = new LinkedList<File>();

    private static final String SNAPSHOT_DIR = "snps";

    public static void clearSnapshots(Context context) {
        File snpDir = context.getExternalFilesDir(SNAPSHOT_DIR);
        if(snpDir != null) {
            for (File img : snpDir.listFiles()) {
                if(img != null) {
                    img.delete();
                }
            }
        }
    }

    public ArrayList<String> getSnapshotPaths() {
        ArrayList<String> paths = new ArrayList<String>();
        for (File img : snapshots) {
            if(img != null) {
                paths.add(img.getAbsolutePath());
            }
        }
        return paths;
    }

    /**
     * 保存当前截图
     */
    public void captureScreen(Activity activity) {
        if(activity.findViewById(android.R.id.content) == null) {
            return;
        }

        View content = activity.findViewById(android.R.id.content).getRootView();
        if (content == null) {
            // 第一种截屏方式失败，采用第二种方式
            content = activity.findViewById(android.R.id.content);
        }

        final File snpDir = activity.getExternalFilesDir(SNAPSHOT_DIR);
        if(snpDir == null) {
            return;
        }

        FileOutputStream snapFos = null;
        try {
            if(content.getLayoutParams() == null) {
                return;
            }

            int width = content.getWidth();
            int height = content.getHeight();
            if(width <= 0 || height <= 0) {
                return;
            }

            Bitmap screenshot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(screenshot);

            content.draw(canvas);

            int maxWidth = 640;
            if(width > maxWidth) {
                Matrix matrix = new Matrix();
                float scaleWidth = ((float) maxWidth) / width;
                matrix.postScale(scaleWidth, scaleWidth);
                screenshot = Bitmap.createBitmap(screenshot, 0, 0, screenshot.getWidth(), screenshot.getHeight(), matrix, true);
            }

            final File snpTmpFile = File.createTempFile("snap" + System.currentTimeMillis(), "dat", snpDir);
            snapFos = new FileOutputStream(snpTmpFile);
            screenshot.compress(Bitmap.CompressFormat.JPEG, 90, snapFos);
            snapshots.add(snpTmpFile);

            if (screenshot != null && !screenshot.isRecycled()) {
                screenshot.recycle();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }  finally {
            if(snapFos != null) {
                try {
                    snapFos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 删除所有当前截图
     */
    public void deleteSnapshots() {
        for (File snapshot : snapshots) {
            if(snapshot != null) {
                snapshot.delete();
            }
        }

        snapshots.clear();
    }

}
