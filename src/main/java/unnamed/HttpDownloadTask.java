/*
 * Downloads one URL on an executor thread and resumes from downloadedSize through an HTTP Range
 * header. A 200 reply restarts from zero and takes totalSize from the content length. A 206 reply
 * keeps the offset and takes totalSize from Content-Range. The body is read in chunks handed to
 * onData, with progress sent to the listener at most once per 100 ms and final sizes sent by
 * onFinished. Failures go to onError unless the task was cancelled. Subclasses hook onConnected,
 * onData and onFinished.
 */
package unnamed;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public abstract class HttpDownloadTask implements Runnable
{
	private OkHttpClient client;
	private ResponseBody responseBody;
	private InputStream inputStream;

	private final String url;
	private Object tag;
	private DownloadProgressListener listener;

	protected long totalSize;
	/**
	 * The resume offset for the next run, grown as bytes arrive. A value above zero makes run
	 * request only the rest.
	 */
	long downloadedSize;

	/**
	 * Volatile because cancel and discard set it from other threads while run reads it on the
	 * worker.
	 */
	volatile boolean cancelled = false;
	private long lastUpdateTime = System.currentTimeMillis();
	private final long updateInterval = 100L;

	private Future<?> future;

	HttpDownloadTask(OkHttpClient client, Object tag, String url, DownloadProgressListener listener)
	{
		this.client = client;
		this.tag = tag;
		this.url = url;
		this.listener = listener;
	}

	/**
	 * Clearing the flag lets a cancelled task start again. The stored future is what cancel later
	 * interrupts.
	 */
	public void start(ExecutorService executorService)
	{
		cancelled = false;
		future = executorService.submit(this);
	}

	public void cancel()
	{
		cancelled = true;

		if (future != null)
		{
			// Interrupting the worker can make a blocking read throw InterruptedIOException. Since
			// cancelled is already true, no error reaches the listener.
			future.cancel(true);
			future = null;
		}
	}

	/**
	 * Only silences the listener. The worker keeps reading until the stream ends or fails.
	 */
	public void discard()
	{
		cancelled = true;
	}

	@Override
	public void run()
	{
		try
		{
			final long position = downloadedSize;

			Request.Builder builder = new Request.Builder();
			builder.url(url);
			// With 5000 bytes held, this sends "bytes=5000-". At zero no Range is sent and a full
			// 200 reply is expected.
			if (position > 0) builder.header("Range", "bytes=" + position + "-");
			// Asks for an unencoded body, so the bytes read line up with file offsets and lengths.
			builder.header("Accept-Encoding", "identity");

			Call call = client.newCall(builder.build());
			Response response = call.execute();
			int code = response.code();
			// Stored before the status check so that the finally block closes the body even for a
			// rejected code.
			this.responseBody = response.body();
			if (code != 200 && code != 206) throw new IOException("status code error. " + code);

			if (code == 200)
			{
				onConnected();
				this.totalSize = responseBody.contentLength();
				this.downloadedSize = 0L;
			}
			else
			{
				String contentRange = response.header("Content-Range");
				int index = contentRange.indexOf('/');
				// For "bytes 5000-9999/10000" the text after '/' gives totalSize 10000. Without a
				// '/', totalSize keeps its old value.
				if (index != -1) this.totalSize = Long.valueOf(contentRange.substring(index + 1).trim());
			}

			inputStream = responseBody.byteStream();
			readStream(inputStream);
			return;
		}
		catch (InterruptedIOException e)
		{
			if (listener != null && !cancelled) listener.onError(tag, e);
		}
		catch (Exception e)
		{
			if (listener != null && !cancelled)
			{
				listener.onError(tag, e);
			}
		}
		finally
		{
			if (responseBody != null)
			{
				try
				{
					responseBody.close();
				}
				catch (Exception ignore)
				{
				}
				responseBody = null;
			}
		}

		// Reached only on failure, because success returns early. Interruptions after a cancel are
		// never reported to the listener.
		cancelled = true;
	}

	private void readStream(InputStream stream) throws IOException
	{
		byte[] buffer = new byte[8092];

		for (int len = stream.read(buffer); len != -1; len = stream.read(buffer))
		{
			this.downloadedSize += len;
			onData(buffer, len);

			boolean shouldUpdate = false;
			long timeNow = System.currentTimeMillis();
			// lastUpdateTime starts at construction, so the first progress call waits until 100 ms
			// have passed since then. Chunks in between only move downloadedSize.
			if (timeNow - lastUpdateTime >= updateInterval)
			{
				lastUpdateTime = timeNow;
				shouldUpdate = true;
			}

			if (shouldUpdate)
			{
				final long totalSize = this.totalSize;
				final long downloadSize = this.downloadedSize;
				if (listener != null && !cancelled) listener.onProgress(tag, downloadSize, totalSize);
			}
		}

		// Runs inside run's try block, so an IOException from a subclass override is reported
		// through onError.
		this.onFinished();
	}

	protected void onData(byte[] buffer, int len) throws IOException
	{
	}

	protected void onConnected()
	{
	}

	protected void onFinished() throws IOException
	{
		if (listener != null && !cancelled) listener.onSizeUpdated(tag, downloadedSize, totalSize);
	}
}
