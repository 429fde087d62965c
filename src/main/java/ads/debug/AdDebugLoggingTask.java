/*
 * Background task that asks the ad ID client whether the ad ID is faked for debug logging, then
 * passes the answer to ud0.j and records it through vd0.
 */
package ads.debug;

import android.content.Context;

import com.google.android.gms.internal.ads.ud0;
import com.google.android.gms.internal.ads.vd0;

import java.io.IOException;

final class AdDebugLoggingTask extends BackgroundTask {
    private final Context context;

    AdDebugLoggingTask(Context context) {
        this.context = context;
    }

    @Override
    public final void execute() {
        // Stays false if the lookup throws, so ud0.j still runs and receives false.
        boolean isAdIdFakeForDebugLogging = false;
        try {
            isAdIdFakeForDebugLogging = adid.AdIdClient.isAdIdFakeForDebugLogging(this.context);
        } catch (IOException | IllegalStateException | services.ServicesUnavailableException | services.ServicesRepairableException e) {
            vd0.e("Fail to get isAdIdFakeForDebugLogging", e);
        }
        ud0.j(isAdIdFakeForDebugLogging);
        vd0.g("Update ad debug logging enablement as " + isAdIdFakeForDebugLogging);
    }
}
