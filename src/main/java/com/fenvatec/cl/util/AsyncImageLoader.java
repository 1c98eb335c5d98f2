/*
 * Resolves a drawable for an image URL in three tiers: a soft-reference memory cache, a file in
 * the travel_points folder on external storage, then a background download. loadImage answers at
 * once from the first two tiers. On a miss it returns null and queues an ImageFetchTask, which
 * runs loadDrawable on the pool thread, stores the result in cache and posts it through an
 * ImageLoadHandler to the caller's callback. Downloads are saved into that folder, so later calls
 * find them on disk.
 */
package com.fenvatec.cl.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public  final class AsyncImageLoader {
	HashMap<String, SoftReference> cache;
	private BlockingQueue<Runnable> taskQueue;//任务队列
	private ThreadPoolExecutor executor;//线程池

	public AsyncImageLoader() {
		cache = new HashMap();
		taskQueue = new LinkedBlockingQueue();
		// With core size 1 and an unbounded queue, ThreadPoolExecutor never grows past one thread,
		// because it adds threads only when the queue is full; downloads therefore run one at a
		// time in submission order.
		executor = new ThreadPoolExecutor(1, 50, 180, TimeUnit.SECONDS,
				taskQueue);
	}

	/**
	 * A non-null return is the image itself; null means a download was queued and
	 * callback.onImageLoaded will receive the result later, possibly null.
	 */
	public final Drawable loadImage(Context context, final String imageUrl,
			final ImageLoadCallback callback) {
		if (cache.containsKey(imageUrl)) {// 查看该图片的软引用是否存在
			Log.i("AsyncImageLoader", "缓存有图片");
			Drawable drawable = (Drawable) ((SoftReference) cache.get(imageUrl))
					.get();
			if (drawable != null) {//如果缓存过就从缓存中取出数据
				Log.i("AsyncImageLoader", "缓存图片不为NULL");
				return drawable;
			} else {//如果软引用被回收
				// This also clears the entry a failed fetch leaves behind, since ImageFetchTask
				// stores a soft reference to null.
				cache.remove(imageUrl);// 清除key值
			}
		}
		// 文件名称
		String startStr = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
		Drawable sdCardDrawable = null;
		// 获取sd卡中文件列表
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/travel_points/");//获得sd存储卡上文件目录
		File[] files=file.listFiles();//获得目录下所有的文件
		// listFiles returns null when the folder is missing or unreadable, and the disk tier is
		// then skipped.
		if(files!=null){//如果能列出目录中的文件
			int i=0;
			for (; i < files.length; i++) {//遍历目标文件夹下的文件
				if(startStr.equals(files[i].getName())){//判断图片是否存在				
					break;
				}
			}
			if(i<files.length){//若图片存在
				sdCardDrawable = Drawable.createFromPath(files[i].getPath());
			}
		}		
		if (sdCardDrawable != null) {//若sd卡中有图片
			Log.i("AsyncImageLoader", "SD卡中有图片");
			return sdCardDrawable;
		} else {//若sd卡中没有图片则异步加载
			ImageLoadHandler imgLoadHandler = new ImageLoadHandler(this,
					callback, imageUrl);
			executor
					.execute(new ImageFetchTask(this, context, imageUrl, imgLoadHandler));
		}
		return null;
	}
	
	/**
	 * Splits the URL at its last slash and URL-encodes the file name as UTF-8, turning '+' back
	 * into %20, so 'my pic.png' becomes 'my%20pic.png'. That encoded name is used in the request
	 * URL and as the local file name. Returns null for a null URL, for unmounted storage or for a
	 * failed download.
	 */
	static Drawable loadDrawable(String imageUrl) {
		Drawable drawable = null;
		Log.i("AsyncImageLoader", "imageUrl:" + imageUrl);
		if (imageUrl != null) {
			String fileName = "";// 名称
			String filePath = "";// 路径
			if(imageUrl!=null&&imageUrl.length()!=0){
				fileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
				filePath = imageUrl.substring(0, imageUrl.lastIndexOf("/") + 1);
				String encodeFileName;
				try {
					encodeFileName = URLEncoder.encode(fileName, "UTF-8");
					encodeFileName=encodeFileName.replaceAll("\\+", "%20");
					fileName = encodeFileName;
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
			}
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)/*判断sd卡是否可用*/) {
				File fileRead = null;
				File fileSD = null;
				String appDir = "/travel_points";
				String pathTmp;
				//创建sd卡文件目录
				new TextHolder();
				if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
					fileSD = new File(Environment.getExternalStorageDirectory()
							+ appDir);
					if (!fileSD.exists()) {
						fileSD.mkdirs();
					}
				}
				pathTmp = Environment.getExternalStorageDirectory() + appDir
						+ "/" + fileName;
				//sd卡中的图片文件
				fileRead = new File(Environment.getExternalStorageDirectory()
						+ appDir, fileName);
				if (fileRead.exists() && fileRead.isDirectory()
						&& fileRead.length()==0) {//长度为0的目录则删除
					fileRead.delete();				
				}
				Log.i("AsyncImageLoader", "缓存图片文件建立完成");
				if (fileRead.exists() || fileRead.isDirectory()) {//如果sd卡中存在
					drawable = Drawable.createFromPath(fileRead.toString());
				} else {//如果sd卡中不存在
					java.net.URL url;
					try {
						url = new java.net.URL(filePath + fileName);
						InputStream inStream = url.openConnection()
								.getInputStream();
						if (inStream != null) {
							int c;
							FileOutputStream fop = new FileOutputStream(fileRead);//文件输出流
							c = inStream.read();
							while (c != -1) {
								//数据写入流
								fop.write(c);
								c = inStream.read();
							}
							fop.close();
							inStream.close();
						}
						Log.i("AsyncImageLoader", "图片路径2" + url.toString());
						drawable = Drawable.createFromPath(fileRead.toString());
					} catch (IOException e) {
						e.printStackTrace();
						Log.e("AsyncImageLoader", e.toString() +"图片下载及保存时出现异常！");//捕获错误
						fileRead.delete();//删除未下载完的文件，下次重新下载
						drawable = null;
					}
				}
			} else {
				Log.e("AsyncImageLoader", "SD卡不可用！");
			}
		}
		return drawable;
	}
}
