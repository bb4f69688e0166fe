/*
 * Holds a quiz's identifiers, its name and its list of LevelDB entries. The list starts empty, and
 * setLevelDBs stores the caller's list itself rather than a copy.
 */
package com.wellaren.quiz.core.domain.entity;

import java.util.ArrayList;
import java.util.List;

public class QuizDB {
	private Long id;
	private Long quizId;
	private String quizName;
	private List<LevelDB> levelDBs = new ArrayList<LevelDB>();

	public Long getId() {
		return id;
	}

	public Long getQuizId() {
		return quizId;
	}

	public String getQuizName() {
		return quizName;
	}

	public List<LevelDB> getLevelDBs() {
		return levelDBs;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setQuizId(Long quizId) {
		this.quizId = quizId;
	}

	public void setQuizName(String quizName) {
		this.quizName = quizName;
	}

	public void setLevelDBs(List<LevelDB> levelDBs) {
		this.levelDBs = levelDBs;
	}

	public QuizDB() {
	}

	/**
	 * Sets only quizId and quizName; id stays null until setId is called.
	 */
	public QuizDB(Long quizId, String quizName) {
		super();
		this.quizId = quizId;
		this.quizName = quizName;
	}

}
