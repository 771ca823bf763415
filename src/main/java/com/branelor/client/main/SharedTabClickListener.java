/*
 * Click handler for the VIP circle tab's guide overlay; it hides the guide stored under
 * "SharedFragment".
 */
package com.branelor.client.main;

import android.view.View;

class SharedTabClickListener implements android.view.View.OnClickListener
{
final ContentFragment owner;
SharedTabClickListener(ContentFragment owner)
{
	this.owner=owner;
}
@Override
public void onClick(View v) {
owner.guidePrefs.hideGuide("SharedFragment");

}
}
