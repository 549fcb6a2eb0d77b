/*
 * Shows a full-height, non-draggable bottom sheet that plays a bundled onboarding video above an
 * accent-coloured badge and two buttons. The view is built in onCreateView; the ExoPlayer is
 * created in the first onResume, then reloaded and prepared on every resume, stopped on pause and
 * released on destroy. An OnboardingPlayerListener attached to the player hides the loading view
 * through this sheet's binding when the player reports state 3. Cancelling the sheet tells the
 * SheetDismissListener with reason 3 unless dismissHandled is true.
 */
package app.leaderboard

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.android.material.bottomsheet.BottomSheetBehavior
import fantasy.databinding.NewUpdateBottomsheetdialogFragmentBinding as NewUpdateBottomsheetDialogFragmentBinding
import `in`.telnetec.fantasy.R

class LeaderboardOnboardingSheet(val listener: SheetDismissListener): BottomSheetDialogFragment() {

    /**
     * Set in onCreateView; the player listener reads loadingView from it, which works because the
     * player is only built later, in onResume.
     */
    lateinit var binding: NewUpdateBottomsheetDialogFragmentBinding
    /**
     * Filled from getContext() the first time onCreateView needs it and kept afterwards; it
     * shadows the Fragment's own context property inside this class.
     */
    private var context: Context? = null
    private val typedValue = TypedValue()
    /**
     * When true, onCancel skips notifying the listener; nothing in this class sets it.
     */
    var dismissHandled = false
    /**
     * Created in the first onResume; the isInitialized checks in the other lifecycle methods rely
     * on that.
     */
    lateinit var exoPlayer: ExoPlayer
    private var playerListener: OnboardingPlayerListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Opens fully expanded and skips the collapsed state, so the sheet never rests half-open.
        bottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED)
        bottomSheetDialog.getBehavior().skipCollapsed = true

        // These flags are set on show, once the sheet view exists; not hideable and not draggable
        // means the user cannot swipe the sheet away.
        bottomSheetDialog.setOnShowListener {
            val bottomSheet = bottomSheetDialog.findViewById<View>(`in`.telnetec.fantasy.R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.isHideable = false
                behavior.isDraggable = false
            }
        }
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate<NewUpdateBottomsheetDialogFragmentBinding>(
            inflater,
            R.layout.new_update_bottomsheetdialog_fragment,
            container,
            false
        )!!

        val screenHeight = resources.displayMetrics.heightPixels
        // For example, a 2000 px tall screen gives a 1700 px content area; toInt drops any
        // fraction.
        val targetHeight = (screenHeight * 0.85).toInt() // 85% of screen height
        binding.contentLayout.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, targetHeight)

        binding.sheetContainer.post {
        }
        // Create a GradientDrawable
        val gradientDrawable = GradientDrawable()
        // Set the colour from the theme
        if(context == null) context = getContext()
        // The lookup fills the shared typedValue, whose data becomes the badge colour; without a
        // host context the !! throws.
        context!!.theme.resolveAttribute(R.attr.ce_highlight_ac1, typedValue, true)
        gradientDrawable.setColor(typedValue.data)

        // Set corner radius
        if(context == null) context = getContext()
        gradientDrawable.cornerRadius = context!!.resources.getDimensionPixelSize(R.dimen._4sdp).toFloat()
        // Apply the background
        binding.highlightBadge.background = gradientDrawable

        return binding.root
    }

    /**
     * Pauses, stops and releases only if onResume ever created the player; a sheet destroyed
     * before resuming skips this.
     */
    override fun onDestroy() {
        if (::exoPlayer.isInitialized) {
            exoPlayer.pause()
            exoPlayer.stop()
            exoPlayer.release()
        }
        super.onDestroy()
    }

    /**
     * Stops without releasing, so the same player is reused by the next onResume.
     */
    override fun onPause() {
        if (::exoPlayer.isInitialized) {
            exoPlayer.pause()
            exoPlayer.stop()
        }
        super.onPause()
    }

    override fun onResume() {
        // Player and listener are created only once, so repeated resumes never attach a second
        // listener.
        if (!::exoPlayer.isInitialized) {
            // The builder may only be used once
            val builder = ExoPlayer.Builder(requireContext())
            exoPlayer = builder.build()

            exoPlayer.setRepeatMode(2)

            // Create and attach listener
            playerListener = OnboardingPlayerListener(this@LeaderboardOnboardingSheet)
            exoPlayer.addListener(playerListener!!)
        }

        // Attach the player to the player view
        binding.playerView.setPlayer(exoPlayer)

        // Load local raw resource as media
        val videoUri = RawResourceDataSource.buildRawResourceUri(R.raw.leaderboard_onboarding)
        // The media item is set and prepared on every resume because onPause stops the player;
        // playback starts as soon as it is ready.
        val mediaItemBuilder = MediaItem.Builder()
        mediaItemBuilder.setUri(videoUri)
        val mediaItem = mediaItemBuilder.build()
        exoPlayer.setMediaItem(mediaItem)

        exoPlayer.prepare()
        exoPlayer.setPlayWhenReady(true)

        super.onResume()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setLifecycleOwner(viewLifecycleOwner)
        // Both buttons get a DialogClickListener bound to this sheet; 0 and 1 tell the primary and
        // secondary button apart.
        binding.primaryButton.setOnClickListener(DialogClickListener(this@LeaderboardOnboardingSheet, 0))
        binding.secondaryButton.setOnClickListener(DialogClickListener(this@LeaderboardOnboardingSheet, 1))
    }

    override fun onCancel(dialog: DialogInterface) {
        if (!dismissHandled) {
            listener.onDismissRequested(3)
        }
    }
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onStop() {
        super.onStop()
    }
}
