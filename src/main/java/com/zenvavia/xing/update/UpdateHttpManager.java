package com.zenvavia.xing.update;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/*
* 下载管理
* */
public class UpdateHttpManager implements Serializable {

	/**
	 * @param url      下載路徑
	 * @param path     文件保存路径
	 * @param fileName 文件保存名称
	 * @param callBack 下載回調
	 */
	public void download(@NonNull String url, @NonNull String path, @NonNull String fileName, @NonNull DownloadCallback callBack) {
		// A new client is built for every call, so no connection pool, cache or settings are
		// shared between downloads.
		OkHttpClient okHttpClient = new OkHttpClient();
		Request request = new Request.Builder().url(url).addHeader("Connection", "close").build();
		// onStart runs on the calling thread before the request is queued; the later callbacks
		// come from an OkHttp worker thread.
		callBack.onStart();
		okHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				callBack.onError("文件下载失败");
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				InputStream is = null;
				byte[] buf = new byte[2048];
				int len = 0;
				FileOutputStream fos = null;
				File dir = new File(path);
				// The target directory is made before the body is read; if that fails, onError is
				// reported and nothing is written.
				if (!dir.exists()) {
					if (!dir.mkdirs()) {
						callBack.onError("目录创建失败");
						return;
					}
				}
				try {
					ResponseBody body = response.body();
					if (body == null) {
						callBack.onError("文件下载失败");
						return;
					}
					is = body.byteStream();
					// An error status such as 404 or 500 fails the download before the file is opened.
					if (!response.isSuccessful()) {
						throw new IOException("HTTP " + response.code());
					}
					long total = body.contentLength();
					// FileOutputStream opens without append, so an existing file with this name is
					// replaced.
					File file = new File(dir, fileName);
					fos = new FileOutputStream(file);
					long sum = 0;
					while ((len = is.read(buf)) != -1) {
						fos.write(buf, 0, len);
						sum += len;
						// Progress is bytes so far divided by the reported length; e.g. 1024 of
						// 4096 bytes gives 0.25. Without a length (-1) no progress is reported.
						if (total > 0) {
							callBack.onProgress(sum * 1.0f / total, total);
						}
					}
					// Flushed before onSuccess so every written byte is in the file when the
					// callback reads it.
					fos.flush();
					body.close();
					callBack.onSuccess(file);
				} catch (Exception e) {
					callBack.onError("文件下载失败");
				} finally {
					try {
						if (is != null)
							is.close();
						if (fos != null)
							fos.close();
					} catch (IOException e) {
						// close failures are ignored
					}
				}
			}
		});
	}

	/**
	 * onStart comes first; onProgress may repeat, and a download normally ends with one onSuccess
	 * or onError.
	 */
	public interface DownloadCallback {

		/**
		 * 开始下载
		 */
		void onStart();

		/**
		 * 进度
		 *
		 * @param progress  进度 0.0-1.0f
		 * @param maxLength 总长度
		 */
		void onProgress(float progress, long maxLength);

		/**
		 * 下载成功
		 *
		 * @param file 下载到本地的文件
		 */
		void onSuccess(File file);

		/**
		 * 下载失败
		 *
		 * @param message 错误信息
		 */
		void onError(String message);
	}
}
