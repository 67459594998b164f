/*
 * Checks on two tabs that a click selects only the clicked tab and hands its token to the
 * listener, and that selection still moves once the listener is cleared with null.
 */
package mds.steam;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FakeTabViewTest {

	/**
	 * Kept in a field because the listener lambda cannot assign a local variable.
	 */
	private Object clicked;

	@Test
	public void clickLeavesOnlyThatTabSelectedAndReportsItsToken() {
		FakeTabView fakeTabView = new FakeTabView(RuntimeEnvironment.getApplication());
		fakeTabView.addTab("A", android.R.drawable.ic_menu_view, "a");
		fakeTabView.addTab("B", android.R.drawable.ic_menu_view, "b");
		fakeTabView.setTabClickedListener((view, token) -> clicked = token);
		// Tabs become children in the order they were added, so index 0 is A and index 1 is B.
		View a = fakeTabView.getChildAt(0), b = fakeTabView.getChildAt(1);
		assertEquals("B", ((TextView) b.findViewById(android.R.id.title)).getText().toString());

		b.performClick();
		assertEquals("b", clicked);
		assertTrue(b.isSelected());
		assertFalse(a.isSelected());

		fakeTabView.setTabClickedListener(null);
		a.performClick();
		assertTrue(a.isSelected());
		assertFalse(b.isSelected());
	}
}
