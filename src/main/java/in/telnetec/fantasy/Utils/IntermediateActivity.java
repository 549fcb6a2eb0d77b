/*
 * Pass-through activity that applies the app theme, sets a layout, forwards the launching intent's
 * data URI to SplashActivity and finishes, so this screen does not stay in the back stack.
 */
package in.telnetec.fantasy.Utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.SplashActivity;

public class IntermediateActivity extends AppCompatActivity {

    public MyApplication app;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(app==null) {
            app = (MyApplication) getApplication();
        }
        app.applyTheme(IntermediateActivity.this, getWindow());
        setContentView(R.layout.activity_intermediate);
        Uri data = this.getIntent().getData();
        Intent intent = new Intent(IntermediateActivity.this, SplashActivity.class);
        // The URI is copied as is, including null when the launch carried no data.
        intent.setData(data);
        startActivity(intent);
        finish();
    }

}
