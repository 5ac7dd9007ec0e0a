/*
 * Mutable description of one telnet command read from a commands configuration: its name, syntax,
 * handler class name, description and the command-line options it accepts.
 */
package cn.com.talvonia.bonde.commons.container.vo;

import org.apache.commons.cli.Options;

/**
 * telnet命令配置（来自*_commands.xml）
 */
public class Command {

	private String name;

	private String syntax;

	private String commandclass;

	private String description;

	/**
	 * Parse options for the command's arguments, held as a commons-cli Options object.
	 */
	private Options options;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSyntax() {
		return syntax;
	}

	public void setSyntax(String syntax) {
		this.syntax = syntax;
	}

	public String getCommandclass() {
		return commandclass;
	}

	public void setCommandclass(String commandclass) {
		this.commandclass = commandclass;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Options getOptions() {
		return options;
	}

	public void setOptions(Options options) {
		this.options = options;
	}
}
