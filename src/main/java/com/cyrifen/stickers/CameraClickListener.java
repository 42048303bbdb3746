/*
 * A click listener whose constructor and onClick bodies are empty, so clicks have no effect.
 */
package com.cyrifen.stickers;

import android.view.View;

class CameraClickListener implements View.OnClickListener {
    public CameraClickListener(camera camera) {
    }

    @Override
    public void onClick(View view) {
    }
}
