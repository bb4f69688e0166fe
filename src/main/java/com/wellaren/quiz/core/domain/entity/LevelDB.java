/*
 * Holds one quiz level's data together with its owning QuizDB and lists of its QuestionDB and
 * ScoreDB entries. It can be filled from an app.quiz.model.Level, and equality depends on levelId
 * alone.
 */
package com.wellaren.quiz.core.domain.entity;

import app.quiz.model.Level;

import java.util.ArrayList;
import java.util.List;

public class LevelDB {
	private Long id;
	private Long levelId;
	
	private String levelName;
	private String description;
	private int nbQuestions;
	private boolean unlocked;
	private String noteTitle;
	private String notePath;
	
	private int points;
	
	private QuizDB quizDB;
	/**
	 * Both lists start empty, so the getters never return null unless a setter has been given
	 * null. The setters store the passed list itself, so later changes made by the caller show
	 * here.
	 */
	private List<QuestionDB> questionDBs = new ArrayList<QuestionDB>();
	private List<ScoreDB> scoreDBs = new ArrayList<ScoreDB>();
	private int nbAnswers;
	private long remainingTime;
	
	

	public Long getId() {
		return id;
	}
	public Long getLevelId() {
		return levelId;
	}
	public String getLevelName() {
		return levelName;
	}
	public String getDescription() {
		return description;
	}
	public int getNbQuestions() {
		return nbQuestions;
	}
	public boolean isUnlocked() {
		return unlocked;
	}
	public String getNoteTitle() {
		return noteTitle;
	}
	public String getNotePath() {
		return notePath;
	}
	public int getPoints() {
		return points;
	}
	public QuizDB getQuizDB() {
		return quizDB;
	}
	public List<QuestionDB> getQuestionDBs() {
		return questionDBs;
	}
	public List<ScoreDB> getScoreDBs() {
		return scoreDBs;
	}
	public int getNbAnswers() {
		return nbAnswers;
	}
	public long getRemainingTime() {
		return remainingTime;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setLevelId(Long levelId) {
		this.levelId = levelId;
	}
	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setNbQuestions(int nbQuestions) {
		this.nbQuestions = nbQuestions;
	}
	public void setUnlocked(boolean unlocked) {
		this.unlocked = unlocked;
	}
	public void setNoteTitle(String noteTitle) {
		this.noteTitle = noteTitle;
	}
	public void setNotePath(String notePath) {
		this.notePath = notePath;
	}
	public void setPoints(int points) {
		this.points = points;
	}
	public void setQuizDB(QuizDB quizDB) {
		this.quizDB = quizDB;
	}
	public void setQuestionDBs(List<QuestionDB> questionDBs) {
		this.questionDBs = questionDBs;
	}
	public void setScoreDBs(List<ScoreDB> scoreDBs) {
		this.scoreDBs = scoreDBs;
	}
	public void setNbAnswers(int nbAnswers) {
		this.nbAnswers = nbAnswers;
	}
	public void setRemainingTime(long remainingTime) {
		this.remainingTime = remainingTime;
	}
	public LevelDB() {
	}

	/**
	 * Copies the level's id into levelId, along with its label, note fields, question count and
	 * unlock flag. The id, points, nbAnswers, remainingTime and quizDB fields keep their defaults,
	 * and the lists stay empty.
	 */
	public LevelDB(Level level) {
		super();
		this.levelId = level.getId();
		this.levelName = level.getLabel();
		this.description = level.getNotePath();
		this.nbQuestions = level.getNbQuestions();
		this.unlocked = level.isUnlocked();
		this.notePath = level.getNoteTitle();
		this.noteTitle = level.getNoteBody();
	}
	
	/**
	 * Compares only levelId, so two objects with different id values but the same levelId are
	 * equal. levelId must be non-null and the argument must be a LevelDB, since it is cast without
	 * a check.
	 */
	@Override
	public boolean equals(Object o) {
		return levelId.equals(((LevelDB)o).getLevelId());
	}

}
