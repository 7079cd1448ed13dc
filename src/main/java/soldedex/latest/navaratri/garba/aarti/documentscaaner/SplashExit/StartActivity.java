package soldedex.latest.navaratri.garba.aarti.documentscaaner.SplashExit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.drasania.navratribestsong.MainActivity;

/**
 * The launcher: its start control opens MainActivity, whose Back returns here. This screen is
 * finished on start, so Back here leaves the app.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button start = new Button(this);
        start.setText("Start");
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(StartActivity.this, MainActivity.class));
                finish();
            }
        });
        setContentView(start);
    }
}
