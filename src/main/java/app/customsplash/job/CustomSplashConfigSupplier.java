/*
 * Each invocation returns the result of CustomSplashConfig.createDefault().
 */
package app.customsplash.job;

import jp.quatenex.line.androia.customsplash.CustomSplashConfig;

import kotlin.jvm.functions.Function0;

public final class CustomSplashConfigSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return CustomSplashConfig.createDefault();
    }
}
