/*
 * Declares the Dagger component tree for App, with SingletonC as the root @Component and every
 * other component a nested @Subcomponent. Each child is tied to its parent by a builder module:
 * the @Module subcomponents attribute makes the child's Builder available wherever the module is
 * installed, and its @Binds method exposes that Builder as the matching Hilt builder type. The
 * resulting chain runs from SingletonC to ActivityRetainedC and ServiceC, from ActivityRetainedC
 * to ActivityC and ViewModelC, from ActivityC to FragmentC and ViewC, and from FragmentC to
 * ViewWithFragmentC.
 */
package com.pp.checklist;

import com.pp.checklist.data.di.RepositoryModule;
import com.pp.checklist.ui.checklistcontent.ChecklistContentFragment_GeneratedInjector;
import com.pp.checklist.ui.checklists.CheckListsFragment_GeneratedInjector;
import com.pp.checklist.ui.editor.EditorFragment_GeneratedInjector;
import com.pp.checklist.ui.pro.ProFragment_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class App_HiltComponents {
  private App_HiltComponents() {
  }

  @Module(subcomponents = App_HiltComponents.ViewWithFragmentC.class)
  interface ViewWithFragmentCBuilderModule {
    /**
     * Binds the concrete Builder to ViewWithFragmentComponentBuilder, which FragmentC hands out
     * through its entry point. Without this binding, that entry point would have nothing to
     * resolve and the graph would fail to validate.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(App_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  /**
   * Declares no modules, so it resolves only the bindings it inherits from FragmentC and
   * FragmentC's ancestors.
   */
  @Subcomponent()
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * ActivityC installs this module, which makes FragmentC a child of each activity component so
   * fragments can see activity-level bindings.
   */
  @Module(subcomponents = App_HiltComponents.FragmentC.class)
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(App_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * Implements one injector per fragment type, so a newly injected fragment needs its injector
   * interface added here. Every field those fragments inject must resolve from this component or
   * an ancestor, including RepositoryModule at the root.
   */
  @Subcomponent(modules = App_HiltComponents.ViewWithFragmentCBuilderModule.class)
  public abstract static class FragmentC implements AuthFragment_GeneratedInjector,
      ChecklistContentFragment_GeneratedInjector, CheckListsFragment_GeneratedInjector,
      EditorFragment_GeneratedInjector, ProFragment_GeneratedInjector, FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * ActivityC installs this module, so ViewC is a sibling of FragmentC and cannot see
   * fragment-level bindings.
   */
  @Module(subcomponents = App_HiltComponents.ViewC.class)
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(App_HiltComponents.ViewC.Builder builder);
  }

  @Subcomponent()
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * ActivityRetainedC installs this module, not ActivityC, so ViewModelC reaches retained and
   * singleton bindings but nothing from ActivityC or below.
   */
  @Module(subcomponents = App_HiltComponents.ViewModelC.class)
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(App_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * Installs the ViewModel module and exposes its result through ViewModelFactoriesEntryPoint, the
   * only route out of this component.
   */
  @Subcomponent(modules = HiltWrapper_HiltViewModelFactory_ViewModelModule.class)
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  @Module(subcomponents = App_HiltComponents.ActivityC.class)
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(App_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * Injects MainActivity and owns FragmentC and ViewC through the two builder modules. Its
   * entry-point interfaces expose the fragment builder, the view builder and ViewModel factory
   * access to callers holding this component.
   */
  @Subcomponent(
      modules = {
          App_HiltComponents.FragmentCBuilderModule.class,
          App_HiltComponents.ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector, ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  @Module(subcomponents = App_HiltComponents.ActivityRetainedC.class)
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(App_HiltComponents.ActivityRetainedC.Builder builder);
  }

  @Subcomponent(
      modules = {
          App_HiltComponents.ActivityCBuilderModule.class,
          App_HiltComponents.ViewModelCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * The root installs this module, so ServiceC is a direct child of SingletonC and sees no
   * activity bindings.
   */
  @Module(subcomponents = App_HiltComponents.ServiceC.class)
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(App_HiltComponents.ServiceC.Builder builder);
  }

  @Subcomponent()
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          App_HiltComponents.ActivityRetainedCBuilderModule.class,
          App_HiltComponents.ServiceCBuilderModule.class,
          ApplicationContextModule.class,
          RepositoryModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements App_GeneratedInjector,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent,
      GeneratedComponent {
  }
}
