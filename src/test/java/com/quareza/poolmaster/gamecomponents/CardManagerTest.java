/*
 * Checks which cards CardManager awards for a score. In one game, every card whose threshold the
 * score reaches is awarded, and a card that is already held is not awarded again. Each case uses
 * its own shared-preferences file by name, so the cases never share held cards.
 */
package com.quareza.poolmaster.gamecomponents;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import com.quareza.poolmaster.utils.Card;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CardManagerTest {

	/** The ids of the cards that one game with this score awards, as GameOverActivity asks for them. */
	private static String awarded(SharedPreferences prefs, int score) {
		List<String> ids = new ArrayList<String>();
		for (Object card : new CardManager(prefs).submitScoreAndReturnCards(score)) {
			ids.add(((Card) card).getCardId());
		}
		// Because the ids are joined with commas, a game that awards no card gives the empty
		// string.
		return String.join(",", ids);
	}

	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}

	@Test
	public void aScoreAwardsEveryCardWhoseThresholdItReaches() {
		// 99 and 100 fall on either side of the bronze threshold, and 15000 reaches all five
		// cards.
		assertEquals("", awarded(prefs("a"), 99));
		assertEquals("bronze", awarded(prefs("b"), 100));
		assertEquals("bronze,silver", awarded(prefs("c"), 2500));
		assertEquals("bronze,silver,gold,platinum,rhodium", awarded(prefs("d"), 15000));
	}

	@Test
	public void aCardIsAwardedOnceAndKept() {
		SharedPreferences prefs = prefs("p");
		assertEquals("bronze,silver", awarded(prefs, 2500));
		assertEquals("gold", awarded(prefs, 5000));
		assertEquals("", awarded(prefs, 5000));
		// The held cards are stored under "cards" as ids that are each followed by a comma, in the
		// order they were awarded.
		assertEquals("bronze,silver,gold,", prefs.getString("cards", null));
	}
}
