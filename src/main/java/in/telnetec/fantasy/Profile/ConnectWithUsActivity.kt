/*
 * Shows the connect-with-us screen and handles its clicks. onCreate applies the app theme through
 * MyApplication, inflates ConnectWithUsBaseBinding, gives the back button a ClickDispatcher, and
 * gives each of five contact views a ConnectWithUsClickListener. Each of these listeners gets the
 * activity, one shared Ref holder and its own index from 0 to 4. openUrl launches a Custom Tab for
 * a non-empty address and shows a toast if that fails. analyticsLogger hands out one cached
 * FirebaseAnalytics instance.
 */
package `in`.telnetec.fantasy.Profile

import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import app.checkout.ClickDispatcher
import app.profile.ConnectWithUsClickListener
import com.google.firebase.analytics.FirebaseAnalytics
import fantasy.databinding.ConnectWithUsBaseBinding
import kotlin.jvm.internal.Ref
import `in`.telnetec.fantasy.MyApplication

class ConnectWithUsActivity : AppCompatActivity() {

    companion object {
        const val RESERVED_FLAG = 0
    }

    lateinit var binding: ConnectWithUsBaseBinding
    var app: MyApplication? = null
    var analytics: FirebaseAnalytics? = null

    // Created on first use.
    val analyticsLogger: FirebaseAnalytics
        get() {
            // The instance is fetched once and reused while analytics stays non-null; assigning
            // null to analytics makes the next read fetch it again.
            if (analytics == null) {
                analytics = FirebaseAnalytics.getInstance(this)
            }
            return analytics as FirebaseAnalytics
        }

    fun openUrl(urlString: String) {
        try {
            val builder = CustomTabsIntent.Builder()
            val customTabsIntent: CustomTabsIntent = builder.build()
            // An empty string opens nothing and shows no toast; any other string is parsed as
            // given, with no check on its form.
            if (urlString != "") {
                customTabsIntent.intent.data = Uri.parse(urlString)
                ContextCompat.startActivity(this, customTabsIntent.intent, null)
            }
        } catch (ex: Exception) {
            Toast.makeText(this, "No application can handle this request." + " Please install a webbrowser",
                Toast.LENGTH_LONG).show()
            ex.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (app == null) app = application as MyApplication
        // Runs before inflate and setContentView, so whatever applyTheme sets on the activity or
        // window is in place when the views are created.
        app!!.applyTheme(this, window)
        binding = ConnectWithUsBaseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Bundle shared by the click listeners below.
        val holder = Ref.ObjectRef<Bundle>()
        // Filled before any listener is attached, so no click can find the holder empty; all five
        // listeners get this same holder object, so whatever one of them stores in it is seen by
        // the others.
        holder.element = Bundle()

        binding.connectWithUsBackBtn.setOnClickListener(
            ClickDispatcher(this, 16)
        )

        binding.telegram.setOnClickListener(
            ConnectWithUsClickListener(this, holder, 0)
        )

        binding.facebookLink.setOnClickListener(
            ConnectWithUsClickListener(this, holder, 1)
        )

        binding.youtubeLink.setOnClickListener(
            ConnectWithUsClickListener(this, holder, 2)
        )

        binding.instagramLink.setOnClickListener(
            ConnectWithUsClickListener(this, holder, 3)
        )

        binding.supportEmail.setOnClickListener(
            ConnectWithUsClickListener(this, holder, 4)
        )
    }
}
