/*
 * Downloads an APK in the background while a horizontal progress dialog shows the percentage, then
 * starts the package installer on the saved file. onPreExecute creates the dialog that
 * onProgressUpdate and onPostExecute use, and AsyncTask runs it before the background work.
 * doInBackground passes the URL strings to downloadApk. That method returns a FileInfo whose
 * status picks the outcome on the UI thread: 0 when external storage is not mounted, 1 when the
 * request or the write fails, and 2 with the saved file on success.
 */
package com.fenvatec.cl.views;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.fenvatec.cl.util.AppConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

final class ApkDownloadTask extends AsyncTask {
    /**
     * @param aboutUsView
     *            AboutUsView
     */
    
    public ApkDownloadTask(final AboutUsView aboutUsView) {
        super();
        this.host = aboutUsView;
    }
    
    private FileInfo downloadApk(final String... params) {
        // External storage must be mounted first; otherwise the result is status 0 and no request
        // is made.
        final boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        FileInfo fileinfo = null;
        if (sdCardExist) {
            // Only the first parameter is used, as the download URL.
            final HttpGet httpGet = new HttpGet(params[0]);
            HttpResponse httpResponse;
            try {
                httpResponse = AppConfig.getHttpClient().execute(httpGet);
            } catch (final ClientProtocolException e) {
                e.printStackTrace();
                httpResponse = null;
            } catch (final IOException e) {
                e.printStackTrace();
                httpResponse = null;
            }
            try {
                // 请求失败时按非 200 处理
                final int statusCode = httpResponse != null ? httpResponse.getStatusLine().getStatusCode() : 0;
                if (statusCode == HttpStatus.SC_OK) {
                    // Called only so that the download folder gets created; nextApkFile builds its
                    // own paths.
                    getDownloadDir();
                    final File file = nextApkFile();
                    final FileOutputStream fos = new FileOutputStream(file);
                    final InputStream is = httpResponse.getEntity().getContent();
                    final long totalSize = httpResponse.getEntity().getContentLength();
                    long totalReadSize = 0;
                    final byte[] b = new byte[1024];
                    // Copies in 1024-byte chunks and stops once read returns zero or -1,
                    // publishing progress after each chunk.
                    int n = is.read(b);
                    while (n > 0) {
                        fos.write(b, 0, n);
                        totalReadSize += n;
                        // The product is computed as a long before the cast. For example, 1024 of
                        // 2048 bytes read gives 100*1024/2048 = 50.
                        publishProgress(new Integer[] { (int) (100 * totalReadSize / totalSize) });
                        n = is.read(b);
                    }
                    is.close();
                    
                    fos.flush();
                    fos.close();
                    fileinfo = new FileInfo(this.host, file, 2);
                } else {
                    fileinfo = new FileInfo(this.host, null, 1);
                }
                
            } catch (final FileNotFoundException e) {
                e.printStackTrace();
                fileinfo = new FileInfo(this.host, null, 1);
            } catch (final IOException e) {
                e.printStackTrace();
                fileinfo = new FileInfo(this.host, null, 1);
            }
        } else {
            fileinfo = new FileInfo(this.host, null, 0);
        }
        return fileinfo;
    }
    
    private static String getDownloadDir() {
        // The folder is the external storage root joined with AppConfig.getDownloadPath(). mkdir
        // creates only the last path level.
        final String path = Environment.getExternalStorageDirectory().getPath() + AppConfig.getDownloadPath();
        final File dir = new File(path);
        if (!dir.exists()) { // 如果不存在，就创建.
            dir.mkdir();
        }
        return dir.getAbsolutePath();
    }
    
    /**
     * Picks the first unused name, so existing files are never overwritten. If temp0.apk and
     * temp1.apk exist, the loop returns temp2.apk.
     */
    private static File nextApkFile() {
        int index = 0;
        File file = new File(getDownloadDir() + "/" + "temp" + index + ".apk");
        while (file.exists()) {
            index++;
            file = new File(getDownloadDir() + "/" + "temp" + index + ".apk");
        }
        return file;
    }
    
    @Override
    protected Object doInBackground(final Object... params) {
        return downloadApk((String[]) params);
    }
    
    @Override
    protected void onPostExecute(final Object result) {
        final FileInfo fileinfo = (FileInfo) result;
        super.onPostExecute(fileinfo);
        this.progressDialog.dismiss();
        switch (fileinfo.getStatus()) {
        case 0:
            this.host.activity.showShortToast("没有sd卡,或当前sd卡不可用,下载失败");
            // finishOnError starts at 1 and this class never changes it, so a failed download
            // shows only the toast and keeps the activity open.
            if (this.finishOnError != 1) {
                this.host.activity.finish();
            }
            break;
        case 1:
            this.host.activity.showShortToast("由于网络问题,下载失败");
            if (this.finishOnError != 1) {
                this.host.activity.finish();
            }
            break;
        case 2:
            // Hands the file to the installer as an ACTION_VIEW intent with the APK MIME type.
            // FLAG_ACTIVITY_NEW_TASK starts it in its own task, and then this activity finishes.
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(fileinfo.getFile()), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.host.activity.startActivity(intent);
            this.host.activity.finish();
            break;
        default:
            break;
        }
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = new ProgressDialog(this.host.activity);
        this.progressDialog.setTitle("下载中...");
        // Not cancelable, so the user cannot dismiss the dialog while the download runs.
        this.progressDialog.setCancelable(false);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.progressDialog.show();
    }
    
    @Override
    protected void onProgressUpdate(final Object... values) {
        // Each value is the one-element Integer array built in downloadApk, and its first element
        // is the percentage.
        final Integer[] progress = (Integer[]) values;
        super.onProgressUpdate(progress);
        this.progressDialog.setProgress(progress[0]);
    }
    
    private ProgressDialog progressDialog;
    final AboutUsView host;
    private int finishOnError = 1;
    
}
