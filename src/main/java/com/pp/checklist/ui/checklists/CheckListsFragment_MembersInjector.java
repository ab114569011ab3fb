/*
 * Fills a CheckListsFragment with the checklist, task and users repositories and a restriction
 * manager. The constructor, or create, captures the providers up front. injectMembers later
 * resolves each one and passes the result to a matching static setter that assigns the field.
 * Calling a setter directly sets a single field without touching the others.
 */
package com.pp.checklist.ui.checklists;

import com.pp.checklist.data.repository.CheckListRepository;
import com.pp.checklist.data.repository.RestrictionManager;
import com.pp.checklist.data.repository.TaskRepository;
import com.pp.checklist.data.repository.UsersRepository;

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
public final class CheckListsFragment_MembersInjector implements MembersInjector<CheckListsFragment> {
  private final Provider<CheckListRepository> checkListRepositoryProvider;

  private final Provider<TaskRepository> taskRepositoryProvider;

  private final Provider<UsersRepository> usersRepositoryProvider;

  private final Provider<RestrictionManager> restrictionManagerProvider;

  // Stores the providers without calling them, so building the injector resolves no dependencies.
  public CheckListsFragment_MembersInjector(
      Provider<CheckListRepository> checkListRepositoryProvider,
      Provider<TaskRepository> taskRepositoryProvider,
      Provider<UsersRepository> usersRepositoryProvider,
      Provider<RestrictionManager> restrictionManagerProvider) {
    this.checkListRepositoryProvider = checkListRepositoryProvider;
    this.taskRepositoryProvider = taskRepositoryProvider;
    this.usersRepositoryProvider = usersRepositoryProvider;
    this.restrictionManagerProvider = restrictionManagerProvider;
  }

  public static MembersInjector<CheckListsFragment> create(
      Provider<CheckListRepository> checkListRepositoryProvider,
      Provider<TaskRepository> taskRepositoryProvider,
      Provider<UsersRepository> usersRepositoryProvider,
      Provider<RestrictionManager> restrictionManagerProvider) {
    // Passes the arguments through in declaration order and adds nothing over the constructor.
    return new CheckListsFragment_MembersInjector(checkListRepositoryProvider, taskRepositoryProvider, usersRepositoryProvider, restrictionManagerProvider);
  }

  @Override
  public void injectMembers(CheckListsFragment instance) {
    // Each provider is resolved at injection time, in this order. If one get throws, the fields
    // already set keep their values and the later ones stay unset.
    injectCheckListRepository(instance, checkListRepositoryProvider.get());
    injectTaskRepository(instance, taskRepositoryProvider.get());
    injectUsersRepository(instance, usersRepositoryProvider.get());
    injectRestrictionManager(instance, restrictionManagerProvider.get());
  }

  @InjectedFieldSignature("com.pp.checklist.ui.checklists.CheckListsFragment.checkListRepository")
  public static void injectCheckListRepository(CheckListsFragment instance,
      CheckListRepository checkListRepository) {
    // Writing the field directly needs checkListRepository to be at least package-visible in
    // CheckListsFragment.
    instance.checkListRepository = checkListRepository;
  }

  @InjectedFieldSignature("com.pp.checklist.ui.checklists.CheckListsFragment.taskRepository")
  public static void injectTaskRepository(CheckListsFragment instance,
      TaskRepository taskRepository) {
    instance.taskRepository = taskRepository;
  }

  @InjectedFieldSignature("com.pp.checklist.ui.checklists.CheckListsFragment.usersRepository")
  public static void injectUsersRepository(CheckListsFragment instance,
      UsersRepository usersRepository) {
    // Writes whatever was passed, null included, replacing any earlier value.
    instance.usersRepository = usersRepository;
  }

  @InjectedFieldSignature("com.pp.checklist.ui.checklists.CheckListsFragment.restrictionManager")
  public static void injectRestrictionManager(CheckListsFragment instance,
      RestrictionManager restrictionManager) {
    instance.restrictionManager = restrictionManager;
  }
}
