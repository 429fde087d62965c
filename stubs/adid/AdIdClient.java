package adid;

import android.content.Context;

import java.io.IOException;

import services.ServicesRepairableException;
import services.ServicesUnavailableException;

/**
 * Stand-in for the Google Play services advertising id client, under the name the project calls: the ad id here is
 * never a fake debug-logging one.
 */
public class AdIdClient {

    public static boolean isAdIdFakeForDebugLogging(Context context)
            throws IOException, ServicesUnavailableException, ServicesRepairableException {
        return false;
    }
}
