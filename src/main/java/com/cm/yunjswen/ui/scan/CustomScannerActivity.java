/*
 * Overrides the content set-up that CaptureActivity calls, so the screen uses its own layout. That
 * layout must contain a DecoratedBarcodeView with the id zxing_barcode_scanner. The album button
 * posts an empty string because listeners only need the event itself.
 */
package com.cm.yunjswen.ui.scan;

import com.cm.yunjswen.R;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * The library's QR capture screen with an album control: it posts scanOpenPhoto, which makes the
 * recognize page decode a picked photo, and closes without a result.
 */
public class CustomScannerActivity extends CaptureActivity {

    @Override
    protected DecoratedBarcodeView initializeContent() {
        setContentView(R.layout.activity_custom_scanner);
        findViewById(R.id.btn_album).setOnClickListener(v -> {
            LiveEventBus.get("scanOpenPhoto").post("");
            finish();
        });
        return findViewById(R.id.zxing_barcode_scanner);
    }
}
