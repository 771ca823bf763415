/*
 * Click handler for the marriage card tab's guide overlay; it hides the guide stored under
 * "OneMakeMarryCard".
 */
package com.branelor.client.main;

import android.view.View;

class MarryTabClickListener implements android.view.View.OnClickListener
{
 final ContentFragment owner;
 MarryTabClickListener(ContentFragment owner)
 {
	 this.owner=owner;
 }
@Override
public void onClick(View v) {
	owner.guidePrefs.hideGuide("OneMakeMarryCard");
}
	
};
