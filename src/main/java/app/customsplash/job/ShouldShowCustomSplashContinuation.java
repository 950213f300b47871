/*
 * Holds the suspended state of the view model's shouldShowCustomSplash call. label and result keep
 * the resume point and value, and invokeSuspend re-enters shouldShowCustomSplash with this object.
 */
package app.customsplash.job;

import jp.quatenex.line.androia.customsplash.CustomSplashViewModel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/* compiled from: CustomSplashViewModel.kt */
@DebugMetadata(c = "jp.quatenex.line.androia.customsplash.CustomSplashViewModel", f = "CustomSplashViewModel.kt", l = {73, 74}, m = "shouldShowCustomSplash", v = 2)
public final class ShouldShowCustomSplashContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final CustomSplashViewModel viewModel;

    public ShouldShowCustomSplashContinuation(CustomSplashViewModel customSplashViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = customSplashViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this continuation as being resumed rather than newly created.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.shouldShowCustomSplash(this);
    }
}
