/*
 * At process start, stores the Application in AppContextHolder, initialises ARouter, and registers
 * each route group class directly. It then runs ARouter's internal afterInit through reflection,
 * so work done during init is repeated with every group present. A failure in that step stops
 * startup.
 */
package com.cm.yunjswen;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$main;
import com.alibaba.android.arouter.routes.ARouter$$Group$$module_flavors;
import com.alibaba.android.arouter.routes.ARouter$$Group$$module_king;
import com.alibaba.android.arouter.routes.ARouter$$Group$$module_mine;
import com.alibaba.android.arouter.routes.ARouter$$Group$$module_pure;
import com.mm.pp.vv.ui.utils.AppContextHolder;

import java.lang.reflect.Method;

public class YjswApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set before ARouter.init, so it is already available to anything that runs during
        // routing setup.
        AppContextHolder.Companion.setApp(this);
        ARouter.init(this);
        ARouter router = ARouter.getInstance();
        // ARouter takes a route's group from the first segment of its path, so
        // /module_king/feedback lives in module_king. A path whose group is not added here cannot
        // be resolved.
        router.addRouteGroup(new ARouter$$Group$$arouter());
        router.addRouteGroup(new ARouter$$Group$$main());
        router.addRouteGroup(new ARouter$$Group$$module_flavors());
        router.addRouteGroup(new ARouter$$Group$$module_mine());
        router.addRouteGroup(new ARouter$$Group$$module_pure());
        router.addRouteGroup(new ARouter$$Group$$module_king());
        // init looked up the interceptor service (which routes ACTIVITY pages) before its group was
        // added, as no generated root table is scanned here: let ARouter look it up again.
        try {
            // afterInit is invoked with a null receiver, so it is static, and setAccessible allows
            // calling it from outside its class.
            Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter")
                    .getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            // Any reflective failure, such as a missing method, ends onCreate with an
            // IllegalStateException instead of continuing with routing partly set up.
            throw new IllegalStateException(e);
        }
    }
}
