/*
 * Registers UploadPhotoFragment's subcomponent factory in the class-keyed injector map, which is
 * the entry dagger-android reads when that fragment requests injection.
 */
package com.quatezo.tracking.di;

import com.quatezo.tracking.ui.component.setting.takephoto.UploadPhotoFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModuleBuilder_ContributeUploadImageFragment.UploadPhotoFragmentSubcomponent.class)
public abstract class FragmentModuleBuilder_ContributeUploadImageFragment {
    private FragmentModuleBuilder_ContributeUploadImageFragment() {}

    /**
     * The map key is UploadPhotoFragment.class, so only that exact class resolves to this factory,
     * whatever name the module carries.
     */
    @Binds
    @IntoMap
    @ClassKey(UploadPhotoFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            UploadPhotoFragmentSubcomponent.Factory factory);

    @Subcomponent
    public interface UploadPhotoFragmentSubcomponent extends AndroidInjector<UploadPhotoFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<UploadPhotoFragment> {}
    }
}
