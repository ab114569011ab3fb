/*
 * Supplies AuthFragment's four injected fields, the auth manager and the users, checklist and task
 * repositories, from Providers held since construction. injectMembers resolves each provider and
 * passes the value to a static setter. Those setters can also be called on their own with values
 * the caller already has.
 */
package com.pp.checklist;

import com.pp.checklist.data.auth.FirebaseAuthManager;
import com.pp.checklist.data.repository.CheckListRepository;
import com.pp.checklist.data.repository.TaskRepository;
import com.pp.checklist.data.repository.UsersRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthFragment_MembersInjector implements MembersInjector<AuthFragment> {
  private final Provider<FirebaseAuthManager> firebaseAuthProvider;

  private final Provider<UsersRepository> usersRepositoryProvider;

  private final Provider<CheckListRepository> checkListRepositoryProvider;

  private final Provider<TaskRepository> taskRepositoryProvider;

  /**
   * Only stores the providers; no dependency is fetched until injectMembers runs.
   */
  public AuthFragment_MembersInjector(Provider<FirebaseAuthManager> firebaseAuthProvider,
      Provider<UsersRepository> usersRepositoryProvider,
      Provider<CheckListRepository> checkListRepositoryProvider,
      Provider<TaskRepository> taskRepositoryProvider) {
    this.firebaseAuthProvider = firebaseAuthProvider;
    this.usersRepositoryProvider = usersRepositoryProvider;
    this.checkListRepositoryProvider = checkListRepositoryProvider;
    this.taskRepositoryProvider = taskRepositoryProvider;
  }

  public static MembersInjector<AuthFragment> create(
      Provider<FirebaseAuthManager> firebaseAuthProvider,
      Provider<UsersRepository> usersRepositoryProvider,
      Provider<CheckListRepository> checkListRepositoryProvider,
      Provider<TaskRepository> taskRepositoryProvider) {
    return new AuthFragment_MembersInjector(firebaseAuthProvider, usersRepositoryProvider, checkListRepositoryProvider, taskRepositoryProvider);
  }

  @Override
  public void injectMembers(AuthFragment instance) {
    // Fetches and assigns in a fixed order, auth manager first and task repository last. If a
    // provider's get() throws, the fields already assigned stay set and the later ones are left
    // untouched.
    injectFirebaseAuth(instance, firebaseAuthProvider.get());
    injectUsersRepository(instance, usersRepositoryProvider.get());
    injectCheckListRepository(instance, checkListRepositoryProvider.get());
    injectTaskRepository(instance, taskRepositoryProvider.get());
  }

  /**
   * Plain field write with no null check, so a null argument leaves the field null. The target
   * fields must be non-private and non-final for this class to reach them.
   */
  public static void injectFirebaseAuth(AuthFragment instance, FirebaseAuthManager firebaseAuth) {
    instance.firebaseAuth = firebaseAuth;
  }

  public static void injectUsersRepository(AuthFragment instance, UsersRepository usersRepository) {
    instance.usersRepository = usersRepository;
  }

  public static void injectCheckListRepository(AuthFragment instance,
      CheckListRepository checkListRepository) {
    instance.checkListRepository = checkListRepository;
  }

  public static void injectTaskRepository(AuthFragment instance, TaskRepository taskRepository) {
    instance.taskRepository = taskRepository;
  }
}
