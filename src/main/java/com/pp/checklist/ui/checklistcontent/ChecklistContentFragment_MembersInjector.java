/*
 * Fills four fields of a ChecklistContentFragment from Dagger providers: the task and checklist
 * repositories, the image manager and the restriction manager. The constructor, or create, only
 * stores the providers. injectMembers then asks each provider for a value and hands it to a static
 * setter that writes the field directly. Each setter can also be called alone to set one field,
 * which needs that field to be visible from this package.
 */
package com.pp.checklist.ui.checklistcontent;

import com.pp.checklist.data.repository.CheckListRepository;
import com.pp.checklist.data.repository.RestrictionManager;
import com.pp.checklist.data.repository.TaskRepository;
import com.pp.checklist.util.ImageManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChecklistContentFragment_MembersInjector implements MembersInjector<ChecklistContentFragment> {
  // The provider is held and not resolved; a value is fetched only when injectMembers runs.
  private final Provider<TaskRepository> taskRepositoryProvider;

  private final Provider<CheckListRepository> checkListRepositoryProvider;

  private final Provider<ImageManager> imageManagerProvider;

  private final Provider<RestrictionManager> restrictionManagerProvider;

  public ChecklistContentFragment_MembersInjector(
      Provider<TaskRepository> taskRepositoryProvider,
      Provider<CheckListRepository> checkListRepositoryProvider,
      Provider<ImageManager> imageManagerProvider,
      Provider<RestrictionManager> restrictionManagerProvider) {
    this.taskRepositoryProvider = taskRepositoryProvider;
    this.checkListRepositoryProvider = checkListRepositoryProvider;
    this.imageManagerProvider = imageManagerProvider;
    this.restrictionManagerProvider = restrictionManagerProvider;
  }

  // Does the same as the constructor, but returns the MembersInjector interface type.
  public static MembersInjector<ChecklistContentFragment> create(
      Provider<TaskRepository> taskRepositoryProvider,
      Provider<CheckListRepository> checkListRepositoryProvider,
      Provider<ImageManager> imageManagerProvider,
      Provider<RestrictionManager> restrictionManagerProvider) {
    return new ChecklistContentFragment_MembersInjector(taskRepositoryProvider, checkListRepositoryProvider, imageManagerProvider, restrictionManagerProvider);
  }

  @Override
  public void injectMembers(ChecklistContentFragment instance) {
    // get is called once per field per injection, in this fixed order, so each fragment receives
    // whatever its provider returns at that moment. If one get throws, the fields set before it
    // keep their values and the later ones stay unset.
    injectTaskRepository(instance, taskRepositoryProvider.get());
    injectCheckListRepository(instance, checkListRepositoryProvider.get());
    injectImageManager(instance, imageManagerProvider.get());
    injectRestrictionManager(instance, restrictionManagerProvider.get());
  }

  // The annotation records the fully qualified name of the field this setter writes.
  @InjectedFieldSignature("com.pp.checklist.ui.checklistcontent.ChecklistContentFragment.taskRepository")
  public static void injectTaskRepository(ChecklistContentFragment instance,
      TaskRepository taskRepository) {
    // This is a plain assignment with no null check, so a null value is stored as it is.
    instance.taskRepository = taskRepository;
  }

  @InjectedFieldSignature("com.pp.checklist.ui.checklistcontent.ChecklistContentFragment.checkListRepository")
  public static void injectCheckListRepository(ChecklistContentFragment instance,
      CheckListRepository checkListRepository) {
    instance.checkListRepository = checkListRepository;
  }

  @InjectedFieldSignature("com.pp.checklist.ui.checklistcontent.ChecklistContentFragment.imageManager")
  public static void injectImageManager(ChecklistContentFragment instance,
      ImageManager imageManager) {
    instance.imageManager = imageManager;
  }

  @InjectedFieldSignature("com.pp.checklist.ui.checklistcontent.ChecklistContentFragment.restrictionManager")
  public static void injectRestrictionManager(ChecklistContentFragment instance,
      RestrictionManager restrictionManager) {
    instance.restrictionManager = restrictionManager;
  }
}
