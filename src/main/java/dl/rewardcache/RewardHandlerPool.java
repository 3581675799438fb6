package dl.rewardcache;

import android.content.Context;

import com.mbridge.msdk.out.MBRewardVideoHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one Mintegral reward handler per placement id and unit id, so repeated requests for a
 * unit reuse its handler.
 */
public class RewardHandlerPool {

    private static final RewardHandlerPool INSTANCE = new RewardHandlerPool();

    private final Map<String, MBRewardVideoHandler> handlers = new HashMap<>();

    public static RewardHandlerPool getInstance() {
        return INSTANCE;
    }

    public synchronized MBRewardVideoHandler obtainHandler(Context context, String placementId, String unitId) {
        String key = placementId + "_" + unitId;
        MBRewardVideoHandler handler = handlers.get(key);
        if (handler == null) {
            handler = new MBRewardVideoHandler(context.getApplicationContext(), placementId, unitId);
            handlers.put(key, handler);
        }
        return handler;
    }
}
