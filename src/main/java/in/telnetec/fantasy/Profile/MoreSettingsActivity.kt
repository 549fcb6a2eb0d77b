/*
 * Shows the more-settings screen and can open the app's store page. onCreate applies the theme
 * through MyApplication before inflating AbstractProfileSettingsBinding. It then gives the back
 * button and nine settings rows each a MoreSettingsClickListener holding the activity and its own
 * index, from 0 for the back button up to 9 for rate-us. openPlayStore uses no state set up in
 * onCreate.
 */
package `in`.telnetec.fantasy.Profile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.profile.MoreSettingsClickListener
import fantasy.databinding.AbstractProfileSettingsBinding
import `in`.telnetec.fantasy.MyApplication

class MoreSettingsActivity : AppCompatActivity() {

    lateinit var binding: AbstractProfileSettingsBinding
    var app: MyApplication? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (app == null) app = application as MyApplication
        // Called before the layout is inflated, so its effects on the activity or window apply to
        // the views created next.
        app!!.applyTheme(this, window)
        binding = AbstractProfileSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.moreSettingsBackBtn.setOnClickListener(
            MoreSettingsClickListener(this, 0)
        )

        binding.tdsCertificate.setOnClickListener(
            MoreSettingsClickListener(this, 1)
        )

        binding.profileFantasyPointsSystem.setOnClickListener(
            MoreSettingsClickListener(this, 2)
        )

        binding.profileConnectWithUs.setOnClickListener(
            MoreSettingsClickListener(this, 3)
        )

        binding.profileTermsOfUse.setOnClickListener(
            MoreSettingsClickListener(this, 4)
        )

        binding.privacyPolicy.setOnClickListener(
            MoreSettingsClickListener(this, 5)
        )

        binding.faq.setOnClickListener(
            MoreSettingsClickListener(this, 6)
        )

        binding.playSafe.setOnClickListener(
            MoreSettingsClickListener(this, 7)
        )

        binding.checkForUpdates.setOnClickListener(
            MoreSettingsClickListener(this, 8)
        )

        binding.rateUs.setOnClickListener(
            MoreSettingsClickListener(this, 9)
        )
    }

    /**
     * Opens the app's Google Play Store page.
     */
    fun openPlayStore() {
        // An https page address, so ACTION_VIEW can be handled by the store app or, if that is
        // absent, by a browser.
        val marketUri = "https://play.google.com/store/apps/details?id=in.telnetec.fantasy"
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(marketUri)))
        } catch (e: Exception) {
            try {
                Toast.makeText(this, "Some Error Occurred", Toast.LENGTH_SHORT).show()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }
}
