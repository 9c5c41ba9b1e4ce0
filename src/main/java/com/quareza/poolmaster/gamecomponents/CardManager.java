/*
 * Awards achievement cards from a game score and remembers them in SharedPreferences. The awarded
 * card ids are stored as one comma-separated string, and a running score total is stored beside
 * it. After a game, submitScoreAndReturnCards checks each card against its threshold, skips ids
 * already stored, saves the new ones and returns them. All five cards defined here are one-time,
 * so each is judged against the single game's score.
 */
package com.quareza.poolmaster.gamecomponents;

import android.content.SharedPreferences;
import android.util.Log;

import com.quareza.poolmaster.utils.AlignedText;
import com.quareza.poolmaster.utils.Card;

import java.util.ArrayList;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class CardManager {

	private String TAG = "CardManager";

	Scene mScene;

	VertexBufferObjectManager mVertexBufferObjectManager;

	TiledTextureRegion mCardsTextureRegion;

	Font mFont;

	int currentIndex;

	AlignedText mTitle = null;
	AlignedText mReason = null;

	AnimatedSprite cardSprite = null;

	/**
	 * cards holds the fixed definitions; newCards gathers the cards earned in
	 * submitScoreAndReturnCards and is what it returns.
	 */
	ArrayList cards = new ArrayList();
	ArrayList newCards = new ArrayList();

	SharedPreferences prefs;

	public CardManager(SharedPreferences prefs) {
		this.prefs = prefs;
		createCards();

	}

	public CardManager(SharedPreferences prefs, Scene mScene, VertexBufferObjectManager mVertexBufferObjectManager, TiledTextureRegion mCardsTextureRegion, Font mFont) {
		this.prefs = prefs;
		this.mScene = mScene;
		this.mVertexBufferObjectManager = mVertexBufferObjectManager;
		this.mCardsTextureRegion = mCardsTextureRegion;
		this.mFont = mFont;
		createCards();
	}

	private void createCards() {

		// Thresholds rise from 100 to 15000, and card index 0 to 4 follows the same order.
		Card card = new Card();
		card.setOneTime(true);
		card.setCardId("bronze");
		card.setThreshold(100);
		card.setCardIndex(0);
		card.setKey("YOUR_BRONZE_ACHIEVEMENT_ID");
		cards.add(card);

		card = new Card();
		card.setOneTime(true);
		card.setCardId("silver");
		card.setThreshold(2000);
		card.setCardIndex(1);
		card.setKey("YOUR_SILVER_ACHIEVEMENT_ID");
		cards.add(card);

		card = new Card();
		card.setOneTime(true);
		card.setCardId("gold");
		card.setThreshold(5000);
		card.setCardIndex(2);
		card.setKey("YOUR_GOLD_ACHIEVEMENT_ID");
		cards.add(card);

		card = new Card();
		card.setOneTime(true);
		card.setCardId("platinum");
		card.setThreshold(10000);
		card.setCardIndex(3);
		card.setKey("YOUR_PLATINUM_ACHIEVEMENT_ID");
		cards.add(card);

		card = new Card();
		card.setOneTime(true);
		card.setCardId("rhodium");
		card.setThreshold(15000);
		card.setCardIndex(4);
		card.setKey("YOUR_RHODIUM_ACHIEVEMENT_ID");
		cards.add(card);

	}

	/**
	 * Linear search by id; returns null when no card has that id.
	 */
	private Card findByCardId(String cardId) {

		for (int i = 0; i < cards.size(); i++) {
			Card card = (Card) cards.get(i);
			if (card.getCardId().equals(cardId)) {
				return card;
			}
		}

		return null;
	}

	public ArrayList submitScoreAndReturnCards(int score) {

		ArrayList previousCards = new ArrayList();

		// The ids awarded in earlier games, null when none; those cards are not awarded again.
		String cardsDb = prefs.getString("cards", null);

		int accumulated = prefs.getInt("accumulated", 0);

		accumulated = accumulated + score;

		if (cardsDb != null) {

			// The stored string ends with a comma, and split drops trailing empty strings, so
			// "bronze,silver," yields two ids.
			String[] cardIds = cardsDb.split(",");

			for (int j = 0; j < cardIds.length; j++) {

				String cardId = cardIds[j];

				Card card = this.findByCardId(cardId);

				// An id that matches no card adds null here.
				previousCards.add(card);

			}

		}

		for (int i = 0; i < cards.size(); i++) {

			Card card = (Card) cards.get(i);

			if (card.isOneTime()) {
				if (score >= card.getThreshold()) {
					// previousCards holds the same instances found in cards, so contains matches
					// them. For example, a score of 2500 with nothing stored awards bronze and
					// silver.
					if (!previousCards.contains(card)) {
						newCards.add(card);
					}
				}
			} else {
				// Cards that are not one-time are judged against the total over all games.
				if (accumulated >= card.getThreshold()) {
					if (!previousCards.contains(card)) {
						newCards.add(card);
					}
				}
			}

		}

		if (newCards.size() > 0) {
			Log.d(TAG, "new cards ");
			if (cardsDb == null)
				cardsDb = "";
			for (int j = 0; j < newCards.size(); j++) {

				Card newCard = (Card) newCards.get(j);

				Log.d(TAG, "new card -> " + newCard.getCardId());

				// For example, with nothing stored and bronze and silver new, the string becomes
				// "bronze,silver,".
				cardsDb += newCard.getCardId() + ",";
			}

			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("cards", cardsDb);

			editor.commit();
		}
		// The total is saved after every call, even when no card is new.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("accumulated", accumulated);

		editor.commit();

		return newCards;

	}
}
