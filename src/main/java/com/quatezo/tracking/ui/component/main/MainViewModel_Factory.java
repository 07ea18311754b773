/*
 * Creates MainViewModel instances from four dependencies: an AuthUseCase, an Android Context, a
 * VMSUseCase and a VCSVideoUseCase. get() resolves each stored provider at call time and passes
 * the results to newInstance. newInstance forwards them positionally to the MainViewModel
 * constructor. create wraps the four providers into a factory without resolving any of them.
 */
package com.quatezo.tracking.ui.component.main;

import android.content.Context;

import com.quatezo.tracking.usecase.authen.AuthUseCase;
import com.quatezo.tracking.usecase.vcs.VCSVideoUseCase;
import com.quatezo.tracking.usecase.vms.VMSUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<AuthUseCase> authUseCaseProvider;

  // Supplies the Android Context handed to the view model; which Context it is depends entirely on
  // how this provider is bound.
  private final Provider<Context> contextProvider;

  private final Provider<VMSUseCase> vmsUseCaseProvider;

  private final Provider<VCSVideoUseCase> vcsVideoUseCaseProvider;

  public MainViewModel_Factory(Provider<AuthUseCase> authUseCaseProvider,
      Provider<Context> contextProvider, Provider<VMSUseCase> vmsUseCaseProvider,
      Provider<VCSVideoUseCase> vcsVideoUseCaseProvider) {
    this.authUseCaseProvider = authUseCaseProvider;
    this.contextProvider = contextProvider;
    this.vmsUseCaseProvider = vmsUseCaseProvider;
    this.vcsVideoUseCaseProvider = vcsVideoUseCaseProvider;
  }

  @Override
  public MainViewModel get() {
    // The providers are queried in the constructor's parameter order, which newInstance repeats.
    // Any change to the MainViewModel constructor's parameters must be made in step here, in
    // newInstance, and in the fields and create.
    return newInstance(authUseCaseProvider.get(), contextProvider.get(), vmsUseCaseProvider.get(), vcsVideoUseCaseProvider.get());
  }

  public static MainViewModel_Factory create(Provider<AuthUseCase> authUseCaseProvider,
      Provider<Context> contextProvider, Provider<VMSUseCase> vmsUseCaseProvider,
      Provider<VCSVideoUseCase> vcsVideoUseCaseProvider) {
    return new MainViewModel_Factory(authUseCaseProvider, contextProvider, vmsUseCaseProvider, vcsVideoUseCaseProvider);
  }

  public static MainViewModel newInstance(AuthUseCase authUseCase, Context context,
      VMSUseCase vmsUseCase, VCSVideoUseCase vcsVideoUseCase) {
    return new MainViewModel(authUseCase, context, vmsUseCase, vcsVideoUseCase);
  }
}
