/*
 * Sends form posts to the high-score server, either to submit one score or to request all best
 * scores, and parses the binary reply into the title window. Each private constructor fixes the
 * request type and adds its form fields, and the static helpers build an instance and send it.
 * readResponse then picks its parsing layout from the type chosen at construction.
 */
package com.raltavel.fastFoodMayhemLite;

import com.raltavel.RSL.RSLDebug;
import com.raltavel.RSL.RSLHttpPost;

import java.io.DataInputStream;
import java.io.IOException;

public class PostRecord extends RSLHttpPost {
	/**
	 * Chosen once by the constructor; readResponse uses it to decide how many blocks the reply
	 * holds and whether each ends with a submitted rank.
	 */
	private final int type;
	public static final int SUBMIT_SCORE = 0;
	public static final int ALL_BEST_SCORES = 1;
	public static final int LEVEL_RANK = 2;

	/////////////////////////
	//Members for SUBMIT_SCORE
	private int score;
	private int combo;
	private int difficulty;
	////////////////////////
	
	public static void submitScore(int inDifficulty, int inScore, int inCombo, String inNickname) {
		RSLDebug.println("Submit score");
		
		new PostRecord(inDifficulty, inScore, inCombo, inNickname).send();
	}
	
	public static void requestAllBestScores() {
		RSLDebug.println("requestAllBestScores");
		new PostRecord().send();
	}
	
	private PostRecord(int inDifficulty, int inScore, int inCombo, String inNickname) {
		super(Globals.HIGH_SCORES_SERVER);
		type = SUBMIT_SCORE;
		
		RSLDebug.println("Submitting ghost");
		difficulty = inDifficulty;
		score = inScore;
		combo = inCombo;
		add("score", inScore + "");
		add("combos",inCombo + "");
		add("subscriberId", Globals.USER_ID);
		add("nickname", inNickname);
		add("difficulty", inDifficulty + "");
	}
	
	private PostRecord() {
		super(Globals.HIGH_SCORES_SERVER);
		type = ALL_BEST_SCORES;
		
		RSLDebug.println("Requesting all scores");
		difficulty = -1;
		add("subscriberId", Globals.USER_ID);
	}

	@Override
	public void readResponse(DataInputStream inData) throws IOException {
		RSLDebug.println("Reading Response");
		if (type == ALL_BEST_SCORES) {			
			// The reply holds eight blocks. Each block has a difficulty byte, a type byte and a
			// count byte, then that many int-score and UTF-nickname pairs, then int rank and int
			// total rank.
			for (int lcv = 0; lcv < 8; lcv++) {
				int difficulty = inData.readByte();
				int type = inData.readByte();
				int numScores = inData.readByte();
				for (int scoreIndex = 0; scoreIndex < numScores; scoreIndex++) {
					int scoreValue = inData.readInt();
					String nickname = inData.readUTF();
					// Scores past the shown limit are still read so the stream stays aligned for
					// the next field, but they are not displayed.
					if (scoreIndex < Globals.NUM_GLOBAL_HIGH_SCORES_SHOWN)
						fastFoodMayhemAndroid.mTitleWindow.addHighScore(difficulty, type, scoreIndex, nickname, scoreValue);
				}
				int rank = inData.readInt();
				int totalRank = inData.readInt();
				fastFoodMayhemAndroid.mTitleWindow.updateRankString(difficulty, type, rank, totalRank);
				
			}
		} else {
			// A submit reply holds two blocks in the same layout, each ending with one extra int,
			// the rank of the score just submitted.
			for (int lcv = 0; lcv < 2; lcv++) {				
				int difficulty = inData.readByte();
				int type = inData.readByte();
				int numScores = inData.readByte();
				for (int scoreIndex = 0; scoreIndex < numScores; scoreIndex++) {
					int scoreValue = inData.readInt();
					String nickname = inData.readUTF();
					if (scoreIndex < Globals.NUM_GLOBAL_HIGH_SCORES_SHOWN)
						fastFoodMayhemAndroid.mTitleWindow.addHighScore(difficulty, type, scoreIndex, nickname, scoreValue);
				}
				int rank = inData.readInt();
				int totalRank = inData.readInt();
				int submittedRank = inData.readInt();
				RSLDebug.println("submittedRank " + submittedRank + " overall " + rank);
				fastFoodMayhemAndroid.mTitleWindow.updateRankString(difficulty, type, rank, totalRank);
				// A negative or out-of-range submitted rank skips this step; only a rank in 0 to
				// MAX_RANKS-1 is stored and flagged as a new best.
				if (submittedRank >= 0 && submittedRank < TitleWindow.MAX_RANKS) {
					TitleWindow.rankByType[type][difficulty] = submittedRank;
					TitleWindow.showNewBestRank[type][difficulty] = true;
					fastFoodMayhemAndroid.mTitleWindow.checkDisplayNewBestRank();
				}
			}
		}
		
	}

}
