/*
 * Creates PreviewVideoViewModel objects from two dependencies, a VMSUseCase and a VCSVideoUseCase,
 * each drawn from its own provider stored at construction. get() resolves both and hands them to
 * newInstance, which calls the constructor. create wraps the two providers in a new factory.
 */
package com.quatezo.tracking.ui.component.media.preview;

import com.quatezo.tracking.usecase.vcs.VCSVideoUseCase;
import com.quatezo.tracking.usecase.vms.VMSUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreviewVideoViewModel_Factory implements Factory<PreviewVideoViewModel> {
  private final Provider<VMSUseCase> vmsUseCaseProvider;

  private final Provider<VCSVideoUseCase> vcsVideoUseCaseProvider;

  public PreviewVideoViewModel_Factory(Provider<VMSUseCase> vmsUseCaseProvider,
      Provider<VCSVideoUseCase> vcsVideoUseCaseProvider) {
    this.vmsUseCaseProvider = vmsUseCaseProvider;
    this.vcsVideoUseCaseProvider = vcsVideoUseCaseProvider;
  }

  @Override
  public PreviewVideoViewModel get() {
    // The VMS use case is passed first and the video use case second, matching the constructor
    // call in newInstance. Both providers are queried on every call.
    return newInstance(vmsUseCaseProvider.get(), vcsVideoUseCaseProvider.get());
  }

  public static PreviewVideoViewModel_Factory create(Provider<VMSUseCase> vmsUseCaseProvider,
      Provider<VCSVideoUseCase> vcsVideoUseCaseProvider) {
    return new PreviewVideoViewModel_Factory(vmsUseCaseProvider, vcsVideoUseCaseProvider);
  }

  public static PreviewVideoViewModel newInstance(VMSUseCase vmsUseCase,
      VCSVideoUseCase vcsVideoUseCase) {
    return new PreviewVideoViewModel(vmsUseCase, vcsVideoUseCase);
  }
}
