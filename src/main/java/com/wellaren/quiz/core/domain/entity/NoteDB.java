/*
 * Plain data holder for a note: title, page count, path, author and an id, each read and written
 * through its own getter and setter. After the no-argument constructor the fields hold Java
 * defaults, null or 0.
 */
package com.wellaren.quiz.core.domain.entity;

import app.quiz.model.IdHolder;

public class NoteDB {
	private Long id;
	private String noteTitle;
	private int pages;
	private String notePath;
	private String author;

	public Long getId() {
		return id;
	}

	public String getNoteTitle() {
		return noteTitle;
	}

	public int getPages() {
		return pages;
	}

	public String getNotePath() {
		return notePath;
	}

	public String getAuthor() {
		return author;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setNoteTitle(String noteTitle) {
		this.noteTitle = noteTitle;
	}

	public void setPages(int pages) {
		this.pages = pages;
	}

	public void setNotePath(String notePath) {
		this.notePath = notePath;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public NoteDB() {
	}

	public NoteDB(IdHolder holder) {
		holder.getId();
		throw null;
	}

}
