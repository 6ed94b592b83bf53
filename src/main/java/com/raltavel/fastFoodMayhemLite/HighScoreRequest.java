/*
 * Score-server request of two kinds: a submission carrying one score, combo count, nickname,
 * difficulty and the device subscriber identifier, and a fetch of all leaderboards carrying only
 * the identifier. Both are sent to GameAssets.HIGHSCORE_URL through ServerRequest.send, and
 * onResponse reads the binary reply in the layout chosen by the requestType each constructor sets.
 * Each parsed table updates slot and hint text in the title window, and after a submission a rank
 * inside the visible rows also posts a pending alert there.
 */
package com.raltavel.fastFoodMayhemLite;

import com.raltavel.RSL.ServerRequest;
import com.raltavel.util.Log2;

import java.io.DataInputStream;
import java.io.IOException;

public class HighScoreRequest extends ServerRequest {
	
	public static final int DIFF_EASY = 0;
	public static final int DIFF_MEDIUM = 1;
	public static final int DIFF_HARD = 2;
	
	/**
	 * 0 for a submission, 1 for a fetch.
	 */
	private final int requestType;
	
	private int difficulty;
	private int score;
	private int combos;

	public static void submitScore(int difficulty, int score, int combos, String nickname)
	{
		Log2.log("Submit score");
		
		new HighScoreRequest(difficulty, score, combos, nickname).send();
	}

	public static void performRequest()
	{
		// Dispatch the request
		Log2.log("requestAllBestScores");
		
		new HighScoreRequest().send();
	}
	
	private HighScoreRequest(int difficulty, int score, int combos,String nickname)
	{
		super(GameAssets.HIGHSCORE_URL);
		requestType = 0;
		
		Log2.log("Submitting ghost");
		
		this.difficulty = difficulty;
		this.score = score;
		this.combos = combos;
		
		// Add the request parameters
		addParam("score",score+"");
		addParam("combos",combos+"");
		addParam("subscriberId",GameAssets.subscriberId);
		addParam("nickname",nickname);
		addParam("difficulty",difficulty+"");
	}
	
	private HighScoreRequest()
	{
		super(GameAssets.HIGHSCORE_URL);
		requestType = 1;
		
		Log2.log("Requesting all scores");
		
		this.difficulty = -1;
		
		addParam("subscriberId",GameAssets.subscriberId);
	}
	
	@Override
	public void onResponse(DataInputStream dis) throws IOException
	{
		Log2.log("Reading Response");
		
		byte diff;
		byte index;
		byte count;
		int val;
		String nick;
	
		if(requestType == 1)
		{
			// A fetch reply holds eight tables, each a byte for difficulty, a byte for index and a
			// byte for count, then count pairs of int score and UTF nickname, then int overall and
			// int combos.
			for(int e=0; e < 8; e++)
			{
				diff = dis.readByte();
				index = dis.readByte();
				count = dis.readByte();
				
				for(int i=0; i < count; i++)
				{
					val = dis.readInt();
					nick = dis.readUTF();

					// Entries past TOP_SCORE_COUNT are still read so the stream stays aligned for
					// the next table.
					if(i < GameAssets.TOP_SCORE_COUNT)
					{
						fastFoodMayhemAndroid.mTitleWindow.setSlotText(diff, index, i, nick, val);
					}
				}
					
				// Overall Score & Combo
				int overall = dis.readInt();
				int combos = dis.readInt();
				
				fastFoodMayhemAndroid.mTitleWindow.setHintText(diff, index, overall, combos);
			}
		}
		else
		{
			// A submission reply holds two tables in the same layout, each followed by an extra
			// int with the submitted score's rank.
			for(int e=0; e < 2; e++)
			{
				diff = dis.readByte();
				index = dis.readByte();
				count = dis.readByte();
				
				for(int i=0; i < count; i++)
				{
					val = dis.readInt();
					nick = dis.readUTF();

					if(i < GameAssets.TOP_SCORE_COUNT)
					{
						fastFoodMayhemAndroid.mTitleWindow.setSlotText(diff, index, i, nick, val);
					}
				}
					
				// Overall Score & Combo & SubmittedIndex
				int overall = dis.readInt();
				int combos = dis.readInt();
				int submittedIndex = dis.readInt();
				
				Log2.log("submittedRank " + submittedIndex + " overall " + overall);
				fastFoodMayhemAndroid.mTitleWindow.setHintText(diff, index, overall, combos);
				
				// Check if our submittedIndex is "in scope"
				if(submittedIndex >= 0 && submittedIndex < MainMenuWindow.visibleRows
						&& isAlertSlot(index, diff)) 				// Post the alert
				{
					MainMenuWindow.alertCounts[index][diff] = submittedIndex;
					MainMenuWindow.pendingAlerts[index][diff] = true;
					fastFoodMayhemAndroid.mTitleWindow.showPendingAlerts();
				}

			}
		}
	}

	/**
	 * Checks both dimensions of both alert arrays, so the writes indexed [index][diff] cannot go
	 * out of range.
	 */
	private static boolean isAlertSlot(int index, int diff)
	{
		return index >= 0 && diff >= 0
			&& index < MainMenuWindow.alertCounts.length
			&& index < MainMenuWindow.pendingAlerts.length
			&& diff < MainMenuWindow.alertCounts[index].length
			&& diff < MainMenuWindow.pendingAlerts[index].length;
	}

}
