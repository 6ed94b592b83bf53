/*
 * A server request that works in one of two modes, chosen by the constructor: submitting one
 * score, or fetching every score table. Parameters are queued with addParam, and the reply stream
 * is parsed in onResponse according to the mode. Each listener callback runs while holding
 * RSLMainApp.lock. A reply with the retry code schedules a resend with a doubling delay.
 */
package com.raltavel.RSL;

import java.io.DataInputStream;
import java.io.IOException;

import com.raltavel.util.Log2;
import com.raltavel.util.TaskScheduler;
import com.raltavel.util.Task;

public class HighScoreRequest extends ServerRequest
{
	public static final int REQUEST_SUBMIT = 0;
	public static final int REQUEST_ALL = 1;
	public static final int RETRY_ERROR_CODE = 501;

	public interface HighScoreListener {
		void onScoreLoaded(int scoreType, int position, String nickname, int score);
		void onRankChanged(int scoreType, int rank);
		void onNewEntry(int scoreType, int position);
	}
	private int requestType; 
	private HighScoreListener listener;
	private int maxEntries;
	private int rowCount;
	/**
	 * Seconds to wait before the next resend; the value doubles inside each scheduled task.
	 */
	private int retryCount = 1;

	/**
	 * Submit mode: posts the score type, score, user id and nickname; maxEntries caps which ranks
	 * count as a new table entry.
	 */
	public HighScoreRequest(HighScoreListener listener, String uri, String uniqueUserId, String nickname, int scoreType, int score, int maxEntries)
	{
		super(uri);		
		this.listener = listener;
		requestType = REQUEST_SUBMIT;

		Log2.log("Submitting high score scoreType = " + scoreType);
		this.maxEntries = maxEntries;
		addParam("scoreType", scoreType + "");
		addParam("score", score + "");
		addParam("uniqueUserId", uniqueUserId);
		addParam("nickname", nickname);
	}

	/**
	 * Fetch mode: rowCount is the number of score-type blocks expected in the reply, and
	 * maxEntries caps the entries passed on per block.
	 */
	public HighScoreRequest(HighScoreListener listener, String uri, String uniqueUserId, int rowCount, int maxEntries)
	{
		super(uri);
		this.listener = listener;
		requestType = REQUEST_ALL;

		Log2.log("Requesting all scores");
		this.rowCount = rowCount;
		this.maxEntries = maxEntries;
		addParam("uniqueUserId", uniqueUserId);		
	}

	@Override
	public void onError(int responseCode, String message)
	{
		super.onError(responseCode, message);

		if (responseCode == RETRY_ERROR_CODE)
		{		
			// The delay is taken before the doubling, so resends wait 1, 2, 4, 8, 16, 32 and 64
			// seconds; after the 64-second attempt retryCount is 128 and the next 501 gives up,
			// seven resends in all.
			if (retryCount > 64)
			{
				Log2.log("Error:  Enough trying to resend, forget it already");
			}
			else
			{			
				new TaskScheduler("HighScoreRequest", true).schedule(new Task() {
					@Override
					public void run()
					{
						Log2.log("Resubmitting " + retryCount);

						retryCount *= 2;
						send();
					}
				}, 1000 * retryCount);
			}
		}
	}

	@Override
	public void onResponse(DataInputStream stream) throws IOException
	{
		Log2.log("Reading Response");

		// The fetch reply is a success flag, then rowCount blocks of (int scoreType, int count,
		// count records of short, UTF, UTF, int); the reads must follow this exact order.
		if (requestType == REQUEST_ALL)
		{
			if (stream.readBoolean())
			{
				for (int i = 0; i < rowCount; ++i)
				{
					int scoreType = stream.readInt();

					int count = stream.readInt();

					for (int j = 0; j < count; ++j)
					{
						if (j >= maxEntries)
						{
							// skip entries beyond maxEntries so the following rows stay aligned
							stream.readShort();
							stream.readUTF();
							stream.readUTF();
							stream.readInt();
							continue;
						}

						// rank and user id are read but not used
						stream.readShort();
						stream.readUTF();
						String nickname = stream.readUTF();
						int score = stream.readInt();				

						synchronized (RSLMainApp.lock)
						{
							// position is the record index within its block, starting at 0.
							listener.onScoreLoaded(scoreType, j, nickname, score);
						}
					}
				}
			}
			else
			{
				Log2.log("Error reading best scores");
			}
		}
		else
		{
			// The submit reply is two ints: newRank, which is passed in the listener's scoreType
			// slot, followed by rank.
			int newRank = stream.readInt();
			int rank = stream.readInt();

			if (newRank >= 0)
			{
				synchronized (RSLMainApp.lock)
				{
					listener.onRankChanged(newRank, rank);

					// onNewEntry fires only for ranks from 0 to maxEntries - 1.
					if (rank >= 0 &&
						rank < maxEntries)
					{
						listener.onNewEntry(newRank, rank);
					}
				}
			}
			else
			{
				Log2.log("No New Rank");
			}
		}
	}
}
