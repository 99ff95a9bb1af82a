/*
 * Asks "Delete N items?" and, on Allow, deletes each URI through this app's own ContentResolver,
 * so the deletion runs in the app's process rather than in the system's, as the real
 * confirmation's does.
 */
package stubs.media;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Stand-in for the system's delete confirmation that MediaStore.createDeleteRequest's
 * PendingIntent opens: "Delete N items?" with Allow and Deny. Allow deletes the items through the
 * media store (rows and files) and finishes with RESULT_OK; Deny (or Back) finishes with
 * RESULT_CANCELED.
 */
public class DeleteRequestActivity extends Activity {

    static final String EXTRA_URIS = "stubs.media.extra.URIS";

    private ArrayList<Uri> uris;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uris = getIntent().getParcelableArrayListExtra(EXTRA_URIS);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);

        TextView message = new TextView(this);
        message.setText("Delete " + uris.size() + (uris.size() == 1 ? " item?" : " items?"));
        layout.addView(message);

        Button allow = new Button(this);
        allow.setText("Allow");
        allow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (Uri uri : uris) {
                    getContentResolver().delete(uri, null, null);
                }
                setResult(RESULT_OK);
                finish();
            }
        });
        layout.addView(allow);

        Button deny = new Button(this);
        deny.setText("Deny");
        deny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        layout.addView(deny);

        setContentView(layout);
    }
}
