/*
 * Holds a status, message and one SubjectAndKnowledge result.
 */
package com.calsazo.tutor.model;

public class DefaultKnowledgeMode {

    public int status;
    public String msg;
    public SubjectAndKnowledge result;
}
