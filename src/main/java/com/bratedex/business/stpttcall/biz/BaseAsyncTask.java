/*
 * Base for background tasks that should not crash when their work fails. doInBackground runs the
 * subclass's doBackgroundWork. If that throws an Exception, the error is logged, its text is saved
 * through LogResource, and null is returned. So onPostExecute gets null both on failure and when
 * the work itself returns null.
 */
package com.bratedex.business.stpttcall.biz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.android.generic.Logs;
import com.tellelin.dal.restdataclient.resource.stptt.LogResource;

@SuppressLint("NewApi")
public abstract class BaseAsyncTask<Param, Progress, Result> extends AsyncTask<Param, Progress, Result>
{
	private Context mContext;

	public BaseAsyncTask(Context context)
	{
		// Keeping the application context rather than the one passed in means a long-running task
		// holds no reference to an Activity.
		mContext = context.getApplicationContext();
	}

	public Context getContext()
	{
		return mContext;
	}

	private void saveError(Exception ex)
	{
		try
		{
			Logs.e(ex);
			StringBuilder sb = new StringBuilder();
			sb.append("Android error:");
			sb.append("\r\n");
			sb.append(Logs.getError(ex));
			String error = sb.toString();
			sb.setLength(0);

			if (this.getContext() != null)
			{
				LogResource.getSingleton(this.getContext()).save(error);
			}
		}
		catch (Exception | Error ex2)
		{
			// error reporting must never break the task
		}
	}
	
	@Override
	protected Result doInBackground(Param... params)
	{
		Result result = null;

		// Only Exception is caught here, so an Error thrown by doBackgroundWork still ends the
		// task.
		try
		{
			result = doBackgroundWork(params);
		}
		catch (Exception ex)
		{
			saveError(ex);
		}

		return result;
	}

	protected abstract Result doBackgroundWork(Param... params);
}
