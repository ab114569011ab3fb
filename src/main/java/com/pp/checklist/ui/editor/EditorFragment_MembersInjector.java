/*
 * Fills an EditorFragment's taskRepository field through Dagger's MembersInjector contract.
 * injectMembers takes one TaskRepository from the provider on each call and passes it to the
 * static injectTaskRepository. That method writes the field directly, so the field must stay
 * visible within this package.
 */
package com.pp.checklist.ui.editor;

import com.pp.checklist.data.repository.TaskRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditorFragment_MembersInjector implements MembersInjector<EditorFragment> {
  private final Provider<TaskRepository> taskRepositoryProvider;

  public EditorFragment_MembersInjector(Provider<TaskRepository> taskRepositoryProvider) {
    this.taskRepositoryProvider = taskRepositoryProvider;
  }

  public static MembersInjector<EditorFragment> create(
      Provider<TaskRepository> taskRepositoryProvider) {
    return new EditorFragment_MembersInjector(taskRepositoryProvider);
  }

  @Override
  public void injectMembers(EditorFragment instance) {
    injectTaskRepository(instance, taskRepositoryProvider.get());
  }

  public static void injectTaskRepository(EditorFragment instance,
      TaskRepository taskRepository) {
    instance.taskRepository = taskRepository;
  }
}
