/*
 * Toggles the MiniPlayer's sound on each tap. It swaps the icon and sets the player volume either
 * to 0 or to the volume captured at construction. The owner's muted flag is flipped after the
 * change, so it matches the new state.
 */
package app.home;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import in.telnetec.fantasy.R;
import androidx.core.content.ContextCompat;

public final class SoundToggleClickListener implements View.OnClickListener {
    public final AppCompatImageView soundIcon;
    public final MiniPlayer owner;
    public final float volume;

    @Override
    public void onClick(final View v) {
        if (owner.muted) {
            soundIcon.setImageDrawable(ContextCompat.getDrawable(owner.context, R.drawable.ic_volume_on));
            // Unmuting restores the stored volume, not the level the player had just before
            // muting.
            owner.player.setVolume(volume);
        } else {
            soundIcon.setImageDrawable(ContextCompat.getDrawable(owner.context, R.drawable.ic_volume_off));
            owner.player.setVolume(0f);
        }

        owner.muted = !owner.muted;
    }

    public SoundToggleClickListener(final MiniPlayer owner, final AppCompatImageView soundIcon, final float volume) {
        this.owner = owner;
        this.soundIcon = soundIcon;
        this.volume = volume;
    }
}
