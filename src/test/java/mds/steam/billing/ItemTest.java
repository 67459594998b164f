/*
 * Checks Item's two lookups: fromItemId maps exact store ids such as t1_30coins1 to their
 * constants, and extractFromString finds a constant's name inside a string and returns null when
 * none appears.
 */
package mds.steam.billing;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ItemTest {

	@Test
	public void knownStoreIdsGiveTheirItems() {
		assertEquals(Item.T1_30coins, Item.fromItemId("t1_30coins1"));
		assertEquals(Item.TS2_1500coins, Item.fromItemId("ts2_1500coins11"));
	}

	@Test
	public void unknownOrNullStoreIdThrows() {
		// The id without its final character is unknown, so the store id must match exactly; null
		// throws the same exception.
		assertThrows(IllegalArgumentException.class, () -> Item.fromItemId("t1_30coins"));
		assertThrows(IllegalArgumentException.class, () -> Item.fromItemId(null));
	}

	@Test
	public void itemNamedInAUrlIsFoundAndNoneGivesNull() {
		assertEquals(Item.TS1_150coins, Item.extractFromString("http://example.com/buy?item=TS1_150coins"));
		assertNull(Item.extractFromString("http://example.com/buy?item=ts1_150coins1"));
	}
}
