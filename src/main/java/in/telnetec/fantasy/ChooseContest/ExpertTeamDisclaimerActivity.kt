/*
 * Shows the expert team disclaimer under the app theme. Its only interaction is the toolbar back
 * button, which goes to ClickDispatcher with action code 10.
 */
package `in`.telnetec.fantasy.ChooseContest

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.checkout.ClickDispatcher
import fantasy.databinding.ExpertTeamDisclaimerBaseBinding
import `in`.telnetec.fantasy.MyApplication

class ExpertTeamDisclaimerActivity : AppCompatActivity() {

    private var myApplication: MyApplication? = null
    lateinit var binding: ExpertTeamDisclaimerBaseBinding

    companion object {
        const val DEFAULT_UNSET_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast throws ClassCastException if the application is not MyApplication. The theme
        // must be applied before the content view is set.
        if(myApplication == null) {
            myApplication = application as MyApplication
        }
        myApplication!!.applyTheme(this, window)

        binding = ExpertTeamDisclaimerBaseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.expertTeamToolbarBackBtn.setOnClickListener(
            ClickDispatcher(this, 10)
        )
    }
}
