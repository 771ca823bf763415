/*
 * Click handler for the AR tab's guide overlay; it hides the guide stored under the "ARFragment"
 * key.
 */
package com.branelor.client.main;

import android.view.View;

class ARTabClickListener implements android.view.View.OnClickListener
{
final ContentFragment owner;
ARTabClickListener(ContentFragment owner)
{
	this.owner = owner;
}
@Override
public void onClick(View v) {
owner.guidePrefs.hideGuide("ARFragment");
}
}
