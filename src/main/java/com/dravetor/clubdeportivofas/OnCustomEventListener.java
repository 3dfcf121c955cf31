/*
 * No-argument callback that Plantilla uses to refresh player details.
 */
package com.dravetor.clubdeportivofas;

public interface OnCustomEventListener {
	void onItemChanged();
}
