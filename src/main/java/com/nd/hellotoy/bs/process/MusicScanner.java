/*
 * Lists MP3 music files from the device's external media store, sorted by title key. Each is
 * returned as a SongInfo carrying its path, title, raw duration in milliseconds and an mm:ss label
 * from formatDuration.
 */
package com.nd.hellotoy.bs.process;

import android.database.Cursor;
import android.provider.MediaStore;

import com.nd.common.AppContextHolder;

import java.util.ArrayList;

public class MusicScanner
{
	private static MusicScanner instance;

	public static MusicScanner getInstance(){
		if (instance == null){
			synchronized (AudioPlayer.class){
				instance = new MusicScanner();
			}
		}
		return instance;
	}

	public ArrayList<SongInfo> queryLocalSongs()
	{
		// A null cursor gives an empty list rather than null.
		ArrayList<SongInfo> songsReturn = new ArrayList<SongInfo>();
		final Cursor cursor = AppContextHolder.getContext().getContentResolver().query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null,
				MediaStore.Audio.Media.TITLE_KEY);

		if (null == cursor)
		{
			return songsReturn;
		}

		while (cursor.moveToNext())
		{
			if (cursor.getInt(cursor
					.getColumnIndex(MediaStore.Audio.Media.IS_MUSIC)) == 0)
			{
				continue;
			}
			String strPath = cursor.getString(cursor
					.getColumnIndex(MediaStore.Audio.Media.DATA));
			// A row is skipped when its path contains /talker/ or does not end in .mp3 in any
			// letter case; a null path is kept.
			if (null != strPath
					&& (strPath.contains("/talker/") || !strPath.toLowerCase().endsWith(".mp3")))
			{
				continue;
			}
			String strTitle = cursor.getString(cursor
					.getColumnIndex(MediaStore.Audio.Media.TITLE));
			long duration = cursor.getLong(cursor
					.getColumnIndex(MediaStore.Audio.Media.DURATION));

			String strDuration = formatDuration(duration);

			SongInfo sifRecord = new SongInfo();
			sifRecord.path = strPath;
			sifRecord.title = strTitle;
			sifRecord.durationText = strDuration;
			sifRecord.durationMillis = duration;
			songsReturn.add(sifRecord);
		}
		cursor.close();
		return songsReturn;
	}

	public static String formatDuration(long duration)
	{

		// The remainder stays in milliseconds and is left-padded to five digits, so its first two
		// digits are the seconds. For 125000 ms, minutes 2 becomes 02 and remainder 5000 becomes
		// 05000, giving 02:05.
		String minutes = (duration / 60000) + "";
		String seconds = (duration % 60000) + "";
		if (minutes.length() < 2)
		{
			minutes = "0" + minutes;
		}
		if (seconds.length() == 4)
		{
			seconds = "0" + seconds;
		}
		else if (seconds.length() == 3)
		{
			seconds = "00" + seconds;
		}
		else if (seconds.length() == 2)
		{
			seconds = "000" + seconds;
		}
		else if (seconds.length() == 1)
		{
			seconds = "0000" + seconds;
		}
		String timeText = minutes + ":" + seconds.trim().substring(0, 2);
		// Clips under one second would read 00:00, so they are shown as 00:01.
		if ("00:00".equals(timeText))
		{
			timeText = "00:01";
		}
		return timeText;
	}

	/**
	 * A non-static inner class, so each instance needs an enclosing MusicScanner.
	 */
	public class SongInfo
	{
		public String path = "";
		public String title = "";
		public String durationText = "";
		public long durationMillis = 0;
	}

}
