/*
 * Parses one fixed-width line of a recapitulative declaration by reading its fields in a fixed
 * order and width from a LineReader. Each field is checked and stored into the quadros of a
 * FormModel; only the record count goes into the fileData map. A field of all spaces, or one
 * StringUtils.isBlank accepts, reaches its setter as null, and the setter then leaves the form
 * untouched. Signed amounts must start with '+' or '-' and are normalised before parsing. Any
 * failure, whether from a read, a check or a parse, comes out of parseRecord as a
 * FieldFormatException that carries the number of the failing field.
 */
package unnamed;

import java.util.Map;

public class DeclRecapitulativaParser {

	public DeclRecapitulativaParser() {
	}

	/**
	 * Field widths in read order are 2, 9, 1, 1, 1, 1, 1, 1, 4, 3, 3, 2, 2, 3, 5, five of 13, then
	 * 9, for 113 characters in all; the 21 fields must be read in exactly this sequence because
	 * each readChars call takes its width from the same reader.
	 */
	public void parseRecord(LineReader inf, FormModel form, Map fileData) {
		// Parse Line
		int field = 0;
		// Everything is inside one try, so the first bad field stops the record and the fields
		// after it are not read.
		try {
			// The counter is bumped before each read, so on failure it holds the 1-based index of
			// the field being handled; a bad nif reports field '2' and a bad nifToc field '21'.
			field++;
			String _versao = inf.readChars(2);
			// A blank version is passed as null, which validateVersao accepts without checking it.
			if (!StringUtils.isBlank(_versao)) {
				validateVersao(_versao);
			} else {
				validateVersao(null);
			}

			field++;
			String _nif = inf.readChars(9);
			// Blank is tested here by exact comparison with as many spaces as the field is wide,
			// while some other fields use StringUtils.isBlank instead.
			if (_nif != null && !_nif.equals("         ")) {
				setNif(_nif, form);
			} else {
				setNif(null, form);
			}

			field++;
			String _tipoDecl = inf.readChars(1);
			if (_tipoDecl != null && !_tipoDecl.equals(" ")) {
				setTipoDecl(_tipoDecl, form);
			} else {
				setTipoDecl(null, form);
			}

			field++;
			String _houveAltPeriodTrimestMensal = inf.readChars(1);
			if (_houveAltPeriodTrimestMensal != null && !_houveAltPeriodTrimestMensal.equals(" ")) {
				setHouveAltPeriodTrimestMensal(_houveAltPeriodTrimestMensal, form);
			} else {
				setHouveAltPeriodTrimestMensal(null, form);
			}

			field++;
			String _altPeriodTrimestMensal = inf.readChars(1);
			if (_altPeriodTrimestMensal != null && !_altPeriodTrimestMensal.equals(" ")) {
				setAltPeriodTrimestMensal(_altPeriodTrimestMensal, form);
			} else {
				setAltPeriodTrimestMensal(null, form);
			}

			field++;
			String _valorSubstAnterior = inf.readChars(1);
			// Unlike its neighbours, this one-character field is checked with StringUtils.isBlank
			// rather than compared with a single space.
			if (!StringUtils.isBlank(_valorSubstAnterior)) {
				setValorSubstAnterior(_valorSubstAnterior, form);
			} else {
				setValorSubstAnterior(null, form);
			}

			field++;
			String _inexistOperacoes = inf.readChars(1);
			if (_inexistOperacoes != null && !_inexistOperacoes.equals(" ")) {
				setInexistOperacoes(_inexistOperacoes, form);
			} else {
				setInexistOperacoes(null, form);
			}

			field++;
			String _outros = inf.readChars(1);
			if (_outros != null && !_outros.equals(" ")) {
				setOutros(_outros, form);
			} else {
				setOutros(null, form);
			}

			field++;
			String _ano = inf.readChars(4);
			if (_ano != null && !_ano.equals("    ")) {
				setAno(_ano, form);
			} else {
				setAno(null, form);
			}

			field++;
			String _mensal = inf.readChars(3);
			if (_mensal != null && !_mensal.equals("   ")) {
				setMensal(_mensal, form);
			} else {
				setMensal(null, form);
			}

			field++;
			String _trimestral = inf.readChars(3);
			if (_trimestral != null && !_trimestral.equals("   ")) {
				setTrimestral(_trimestral, form);
			} else {
				setTrimestral(null, form);
			}

			field++;
			String _periodoInicio = inf.readChars(2);
			if (_periodoInicio != null && !_periodoInicio.equals("  ")) {
				setPeriodoInicio(_periodoInicio, form);
			} else {
				setPeriodoInicio(null, form);
			}

			field++;
			String _periodoFim = inf.readChars(2);
			if (_periodoFim != null && !_periodoFim.equals("  ")) {
				setPeriodoFim(_periodoFim, form);
			} else {
				setPeriodoFim(null, form);
			}

			field++;
			String _periodo = inf.readChars(3);
			if (_periodo != null && !_periodo.equals("   ")) {
				setPeriodo(_periodo, form);
			} else {
				setPeriodo(null, form);
			}

			field++;
			String _numRegistos = inf.readChars(5);
			// The record count is not part of the form; it goes into the fileData map that the
			// caller supplies.
			if (!StringUtils.isBlank(_numRegistos)) {
				putNumRegistos(_numRegistos, fileData);
			} else {
				putNumRegistos(null, fileData);
			}

			field++;
			// Signed amount of 13 characters: a sign character followed by 12 digits.
			String _soma5com1 = inf.readChars(13);
			if (_soma5com1 != null && !_soma5com1.equals("             ")) {
				// A plus sign is simply dropped, so "+000000001234" becomes "000000001234", which
				// Long.parseLong later reads as 1234.
				if (_soma5com1.charAt(0) == '+') {
					_soma5com1 = _soma5com1.substring(1, _soma5com1.length());
				} else if (_soma5com1.charAt(0) == '-') {
					_soma5com1 = '-' + StringUtils.removeLeading(_soma5com1
							.substring(1, _soma5com1.length()), '0');
				} else {
					// Any other first character, including a digit or a leading space, is
					// rejected; the catch below then wraps this message with field number 16.
					throw new FieldFormatException(
							"soma5com1 - Valor indicado sem sinal em campo com sinal!",
							"DeclRecapitulativaOpensoftRegisto_Rosto",
							"soma5com1");
				}

			}
			// After stripping, the value is shorter than 13 characters, so only an untouched blank
			// or null field still matches here and goes to the setter as null.
			if (_soma5com1 != null && !_soma5com1.equals("             ")) {
				setSoma5com1(_soma5com1, form);
			} else {
				setSoma5com1(null, form);
			}

			field++;
			// Same sign handling as soma5com1; the result is stored as Amount11.
			String _totalVendasTr = inf.readChars(13);
			if (_totalVendasTr != null && !_totalVendasTr.equals("             ")) {
				if (_totalVendasTr.charAt(0) == '+') {
					_totalVendasTr = _totalVendasTr.substring(1, _totalVendasTr
							.length());
				} else if (_totalVendasTr.charAt(0) == '-') {
					_totalVendasTr = '-' + StringUtils.removeLeading(_totalVendasTr
							.substring(1, _totalVendasTr.length()), '0');
				} else {
					throw new FieldFormatException(
							"totalVendasTr - Valor indicado sem sinal em campo com sinal!",
							"DeclRecapitulativaOpensoftRegisto_Rosto",
							"totalVendasTr");
				}

			}
			if (_totalVendasTr != null && !_totalVendasTr.equals("             ")) {
				setTotalVendasTr(_totalVendasTr, form);
			} else {
				setTotalVendasTr(null, form);
			}

			field++;
			// Same sign handling; the result is stored as Amount17.
			String _soma5com4 = inf.readChars(13);
			if (_soma5com4 != null && !_soma5com4.equals("             ")) {
				if (_soma5com4.charAt(0) == '+') {
					_soma5com4 = _soma5com4.substring(1, _soma5com4.length());
				} else if (_soma5com4.charAt(0) == '-') {
					_soma5com4 = '-' + StringUtils.removeLeading(_soma5com4
							.substring(1, _soma5com4.length()), '0');
				} else {
					throw new FieldFormatException(
							"soma5com4 - Valor indicado sem sinal em campo com sinal!",
							"DeclRecapitulativaOpensoftRegisto_Rosto",
							"soma5com4");
				}

			}
			if (_soma5com4 != null && !_soma5com4.equals("             ")) {
				setSoma5com4(_soma5com4, form);
			} else {
				setSoma5com4(null, form);
			}

			field++;
			// Same sign handling; the result is stored as Amount18.
			String _soma5com5 = inf.readChars(13);
			if (_soma5com5 != null && !_soma5com5.equals("             ")) {
				if (_soma5com5.charAt(0) == '+') {
					_soma5com5 = _soma5com5.substring(1, _soma5com5.length());
				} else if (_soma5com5.charAt(0) == '-') {
					_soma5com5 = '-' + StringUtils.removeLeading(_soma5com5
							.substring(1, _soma5com5.length()), '0');
				} else {
					throw new FieldFormatException(
							"soma5com5 - Valor indicado sem sinal em campo com sinal!",
							"DeclRecapitulativaOpensoftRegisto_Rosto",
							"soma5com5");
				}

			}
			if (_soma5com5 != null && !_soma5com5.equals("             ")) {
				setSoma5com5(_soma5com5, form);
			} else {
				setSoma5com5(null, form);
			}

			field++;
			// Same sign handling; the result is stored as Amount19.
			String _total_10_11_18 = inf.readChars(13);
			if (_total_10_11_18 != null && !_total_10_11_18.equals("             ")) {
				if (_total_10_11_18.charAt(0) == '+') {
					_total_10_11_18 = _total_10_11_18.substring(1, _total_10_11_18
							.length());
				} else if (_total_10_11_18.charAt(0) == '-') {
					_total_10_11_18 = '-' + StringUtils.removeLeading(_total_10_11_18
							.substring(1, _total_10_11_18.length()), '0');
				} else {
					throw new FieldFormatException(
							"total_10_11_18 - Valor indicado sem sinal em campo com sinal!",
							"DeclRecapitulativaOpensoftRegisto_Rosto",
							"total_10_11_18");
				}
			}
			if (_total_10_11_18 != null && !_total_10_11_18.equals("             ")) {
				setTotal10_11_18(_total_10_11_18, form);
			} else {
				setTotal10_11_18(null, form);
			}

			field++;
			// Last field of the record; nothing after these nine characters is read or checked.
			String _nifToc = inf.readChars(9);
			if (_nifToc != null && !_nifToc.equals("         ")) {
				setNifToc(_nifToc, form);
			} else {
				setNifToc(null, form);
			}

		} catch (Exception ex) {
			// Some exceptions carry no message, such as a bare NullPointerException, so their
			// toString() is used instead.
			String problemMsg = (ex.getMessage() != null ? ex.getMessage() : ex
					.toString());
			// Only the inner exception's text survives in the new exception; any record or field
			// name given to an inner FieldFormatException appears only inside that text.
			throw new FieldFormatException("Error parsing field '" + field + "'"
					+ " in record '" + "DeclRecapitulativaOpensoftRegisto_Rosto"
					+ "' : " + problemMsg);
		}
	}

	/**
	 * Accepts only "02"; null or empty passes silently, so a missing version is never an error.
	 */
	public void validateVersao(String _versao) {
		if (_versao != null && _versao.length() != 0) {
			if (_versao != null && _versao.equals("02")) {
				return;
			} else {
				throw new FieldFormatException(
						"versao tem valor fixo = 02 diferente do que se tentou atribuir: "
								+ _versao);
			}
		}
	}

	/**
	 * Values that pass isNumeric are parsed; values that fail it but pass isInteger get the
	 * signed-value error, and anything else gets the invalid-number error.
	 */
	public void setNif(String _nif, FormModel form) {
		if (_nif != null) {
			if (StringUtils.isNumeric(_nif)) {
				long v;
				// Nine digits fit easily in a long, so this parse cannot overflow for a full-width
				// field.
				v = (Long.parseLong(_nif));
				// recordChange is false, so Quadro1 stores the value and marks it present without
				// logging a correction.
				form.quadro1.setNif(v, false);
			} else if (StringUtils.isInteger(_nif)) {
				throw new FieldFormatException(
						"nif - Valor indicado com sinal em campo sem sinal",
						"DeclRecapitulativaOpensoftRegisto_Rosto", "nif");
			} else {
				throw new FieldFormatException("nif contém um número inválido:"
						+ _nif);
			}
		}
	}

	public void setTipoDecl(String _tipoDecl, FormModel form) {
		if (_tipoDecl != null) {
			// The allowed list is checked with indexOf as a substring, so for a one-character
			// value it matches '0', '1', '2' or a comma; a comma then fails the numeric checks
			// below.
			if ("0,1,2".indexOf(_tipoDecl) != -1) {
				if (StringUtils.isNumeric(_tipoDecl)) {
					byte v;
					v = (Byte.parseByte(_tipoDecl));
					form.quadro2.setDeclarationType(v, false);
				} else if (StringUtils.isInteger(_tipoDecl)) {
					throw new FieldFormatException(
							"tipoDecl - Valor indicado com sinal em campo sem sinal",
							"DeclRecapitulativaOpensoftRegisto_Rosto",
							"tipoDecl");
				} else {
					throw new FieldFormatException(
							"tipoDecl contém um número inválido:" + _tipoDecl);
				}
			} else {
				throw new FieldFormatException(
						"tipoDecl contém um valor diferente dos possíveis (0,1,2):"
								+ _tipoDecl);
			}
		}
	}

	/**
	 * Allowed values are 0, 1 and 2, stored as a byte in quadro2's periodicity-changed flag.
	 */
	public void setHouveAltPeriodTrimestMensal(
			String _houveAltPeriodTrimestMensal, FormModel form) {
		if (_houveAltPeriodTrimestMensal != null) {
			if ("0,1,2".indexOf(_houveAltPeriodTrimestMensal) != -1) {
				if (StringUtils.isNumeric(_houveAltPeriodTrimestMensal)) {
					byte v;
					v = (Byte.parseByte(_houveAltPeriodTrimestMensal));
					form.quadro2.setPeriodicityChanged(v, false);
				} else if (StringUtils.isInteger(_houveAltPeriodTrimestMensal)) {
					throw new FieldFormatException(
							"houveAltPeriodTrimestMensal - Valor indicado com sinal em campo sem sinal",
							"DeclRecapitulativaOpensoftRegisto_Rosto",
							"houveAltPeriodTrimestMensal");
				} else {
					throw new FieldFormatException(
							"houveAltPeriodTrimestMensal contém um número inválido:"
									+ _houveAltPeriodTrimestMensal);
				}
			} else {
				throw new FieldFormatException(
						"houveAltPeriodTrimestMensal contém um valor diferente dos possíveis (0,1,2):"
								+ _houveAltPeriodTrimestMensal);
			}
		}
	}

	/**
	 * Only 0 or 1 are allowed here, stored as quadro2's quarterly-to-monthly flag.
	 */
	public void setAltPeriodTrimestMensal(String _altPeriodTrimestMensal,
			FormModel form) {
		if (_altPeriodTrimestMensal != null) {
			if ("0,1".indexOf(_altPeriodTrimestMensal) != -1) {
				if (StringUtils.isNumeric(_altPeriodTrimestMensal)) {
					byte v;
					v = (Byte.parseByte(_altPeriodTrimestMensal));
					form.quadro2.setQuarterlyToMonthly(v, false);
				} else if (StringUtils.isInteger(_altPeriodTrimestMensal)) {
					throw new FieldFormatException(
							"altPeriodTrimestMensal - Valor indicado com sinal em campo sem sinal",
							"DeclRecapitulativaOpensoftRegisto_Rosto",
							"altPeriodTrimestMensal");
				} else {
					throw new FieldFormatException(
							"altPeriodTrimestMensal contém um número inválido:"
									+ _altPeriodTrimestMensal);
				}
			} else {
				throw new FieldFormatException(
						"altPeriodTrimestMensal contém um valor diferente dos possíveis (0,1):"
								+ _altPeriodTrimestMensal);
			}
		}
	}

	/**
	 * No allowed list is applied, so any single digit from 0 to 9 is stored.
	 */
	public void setValorSubstAnterior(String _valorSubstAnterior, FormModel form) {
		if (_valorSubstAnterior != null) {
			if (StringUtils.isNumeric(_valorSubstAnterior)) {
				byte v;
				v = (Byte.parseByte(_valorSubstAnterior));
				form.quadro2.setReplacesQuarterlyValue(v, false);
			} else if (StringUtils.isInteger(_valorSubstAnterior)) {
				throw new FieldFormatException(
						"valorSubstAnterior - Valor indicado com sinal em campo sem sinal",
						"DeclRecapitulativaOpensoftRegisto_Rosto",
						"valorSubstAnterior");
			} else {
				throw new FieldFormatException(
						"valorSubstAnterior contém um número inválido:"
								+ _valorSubstAnterior);
			}
		}
	}

	/**
	 * Only 0 or 1 are allowed, stored as quadro2's no-operations flag.
	 */
	public void setInexistOperacoes(String _inexistOperacoes, FormModel form) {
		if (_inexistOperacoes != null) {
			if ("0,1".indexOf(_inexistOperacoes) != -1) {
				if (StringUtils.isNumeric(_inexistOperacoes)) {
					byte v;
					v = (Byte.parseByte(_inexistOperacoes));
					form.quadro2.setNoOperations(v, false);
				} else if (StringUtils.isInteger(_inexistOperacoes)) {
					throw new FieldFormatException(
							"inexistOperacoes - Valor indicado com sinal em campo sem sinal",
							"DeclRecapitulativaOpensoftRegisto_Rosto",
							"inexistOperacoes");
				} else {
					throw new FieldFormatException(
							"inexistOperacoes contém um número inválido:"
									+ _inexistOperacoes);
				}
			} else {
				throw new FieldFormatException(
						"inexistOperacoes contém um valor diferente dos possíveis (0,1):"
								+ _inexistOperacoes);
			}
		}
	}

	/**
	 * Only 0 or 1 are allowed, stored as quadro2's other-types flag.
	 */
	public void setOutros(String _outros, FormModel form) {
		if (_outros != null) {
			if ("0,1".indexOf(_outros) != -1) {
				if (StringUtils.isNumeric(_outros)) {
					byte v;
					v = (Byte.parseByte(_outros));
					form.quadro2.setOtherTypes(v, false);
				} else if (StringUtils.isInteger(_outros)) {
					throw new FieldFormatException(
							"outros - Valor indicado com sinal em campo sem sinal",
							"DeclRecapitulativaOpensoftRegisto_Rosto", "outros");
				} else {
					throw new FieldFormatException(
							"outros contém um número inválido:" + _outros);
				}
			} else {
				throw new FieldFormatException(
						"outros contém um valor diferente dos possíveis (0,1):"
								+ _outros);
			}
		}
	}

	/**
	 * Four digits fit in a short, since 9999 is below 32767, so the year parses without overflow.
	 */
	public void setAno(String _ano, FormModel form) {
		if (_ano != null) {
			if (StringUtils.isNumeric(_ano)) {
				short v;
				v = (Short.parseShort(_ano));
				form.quadro3.setF1Value(v, false);
			} else if (StringUtils.isInteger(_ano)) {
				throw new FieldFormatException(
						"ano - Valor indicado com sinal em campo sem sinal",
						"DeclRecapitulativaOpensoftRegisto_Rosto", "ano");
			} else {
				throw new FieldFormatException("ano contém um número inválido:"
						+ _ano);
			}
		}
	}

	/**
	 * The three-character value must appear in the list including its trailing space, so "01 "
	 * matches and "1  " does not.
	 */
	public void setMensal(String _mensal, FormModel form) {
		if (_mensal != null && _mensal.length() != 0) {
			if ("01 ,02 ,03 ,04 ,05 ,06 ,07 ,08 ,09 ,10 ,11 ,12 "
					.indexOf(_mensal) != -1) {
				// The value is trimmed before storing, so "01 " is kept as "01".
				form.quadro3.setF2Text(_mensal.trim(), false);
			} else {
				throw new FieldFormatException(
						"mensal contém um valor diferente dos possíveis (01 ,02 ,03 ,04 ,05 ,06 ,07 ,08 ,09 ,10 ,11 ,12 ):"
								+ _mensal);
			}
		}
	}

	public void setTrimestral(String _trimestral, FormModel form) {
		if (_trimestral != null && _trimestral.length() != 0) {
			// The list has a space after each comma, but a three-character code such as "06T"
			// still matches as a substring.
			if ("03T, 06T, 09T, 12T".indexOf(_trimestral) != -1) {
				form.quadro3.setF3Text(_trimestral.trim(), false);
			} else {
				throw new FieldFormatException(
						"trimestral contém um valor diferente dos possíveis (03T, 06T, 09T, 12T):"
								+ _trimestral);
			}
		}
	}

	/**
	 * Start and end periods are only trimmed, never checked against a list.
	 */
	public void setPeriodoInicio(String _periodoInicio, FormModel form) {
		if (_periodoInicio != null && _periodoInicio.length() != 0) {
			form.quadro3.setF4Text(_periodoInicio.trim(), false);
		}
	}

	public void setPeriodoFim(String _periodoFim, FormModel form) {
		if (_periodoFim != null && _periodoFim.length() != 0) {
			form.quadro3.setF5Text(_periodoFim.trim(), false);
		}
	}

	/**
	 * Accepts either a month code with its trailing space or a quarter code, such as "07 " or
	 * "09T".
	 */
	public void setPeriodo(String _periodo, FormModel form) {
		if (_periodo != null && _periodo.length() != 0) {
			if ("01 ,02 ,03 ,04 ,05 ,06 ,07 ,08 ,09 ,10 ,11 ,12 ,03T,06T,09T,12T"
					.indexOf(_periodo) != -1) {
				form.quadro3.setF7Text(_periodo.trim(), false);
			} else {
				throw new FieldFormatException(
						"periodo contém um valor diferente dos possíveis (01 ,02 ,03 ,04 ,05 ,06 ,07 ,08 ,09 ,10 ,11 ,12 ,03T,06T,09T,12T):"
								+ _periodo);
			}
		}
	}

	/**
	 * A null count returns before the map is checked, so a blank count never needs fileData;
	 * otherwise the raw five-character string is stored under "numRegistos" without being parsed.
	 */
	public void putNumRegistos(String _numRegistos, Map fileData) {
		if (_numRegistos == null) return;
		if (fileData == null) {
			// Inside parseRecord this is wrapped and reported as field 15.
			throw new RuntimeException("fileData is null!!");
		}
		fileData.put("numRegistos", _numRegistos);
	}

	public void setSoma5com1(String _soma5com1, FormModel form) {
		if (_soma5com1 != null) {
			if (StringUtils.isInteger(_soma5com1)) {

				// Negative values have leading zeros stripped again, which also covers callers
				// that did not go through parseRecord's sign handling.
				if (_soma5com1.indexOf('-') != -1) {
					_soma5com1 = StringUtils.removeLeading(_soma5com1, '0');
				}

				long v;
				// At most twelve digits plus a sign reach this point from parseRecord, which fits
				// in a long.
				v = (Long.parseLong(_soma5com1));
				// The amount is stored as Amount10 with no correction logged.
				form.quadro45.setAmount10(v, false);
			} else {
				throw new FieldFormatException(
						"soma5com1 contém um número inválido:" + _soma5com1);
			}
		}
	}

	/**
	 * Same rules as setSoma5com1, stored as Amount11.
	 */
	public void setTotalVendasTr(String _totalVendasTr, FormModel form) {
		if (_totalVendasTr != null) {
			if (StringUtils.isInteger(_totalVendasTr)) {

				if (_totalVendasTr.indexOf('-') != -1) {
					_totalVendasTr = StringUtils.removeLeading(_totalVendasTr, '0');
				}

				long v;
				v = (Long.parseLong(_totalVendasTr));
				form.quadro45.setAmount11(v, false);
			} else {
				throw new FieldFormatException(
						"totalVendasTr contém um número inválido:"
								+ _totalVendasTr);
			}
		}
	}

	/**
	 * Same rules as setSoma5com1, stored as Amount17.
	 */
	public void setSoma5com4(String _soma5com4, FormModel form) {
		if (_soma5com4 != null) {
			if (StringUtils.isInteger(_soma5com4)) {

				if (_soma5com4.indexOf('-') != -1) {
					_soma5com4 = StringUtils.removeLeading(_soma5com4, '0');
				}

				long v;
				v = (Long.parseLong(_soma5com4));
				form.quadro45.setAmount17(v, false);
			} else {
				throw new FieldFormatException(
						"soma5com4 contém um número inválido:" + _soma5com4);
			}
		}
	}

	/**
	 * Same rules as setSoma5com1, stored as Amount18.
	 */
	public void setSoma5com5(String _soma5com5, FormModel form) {
		if (_soma5com5 != null) {
			if (StringUtils.isInteger(_soma5com5)) {

				if (_soma5com5.indexOf('-') != -1) {
					_soma5com5 = StringUtils.removeLeading(_soma5com5, '0');
				}

				long v;
				v = (Long.parseLong(_soma5com5));
				form.quadro45.setAmount18(v, false);
			} else {
				throw new FieldFormatException(
						"soma5com5 contém um número inválido:" + _soma5com5);
			}
		}
	}

	/**
	 * Same rules as setSoma5com1, stored as Amount19.
	 */
	public void setTotal10_11_18(String _total_10_11_18, FormModel form) {
		if (_total_10_11_18 != null) {
			if (StringUtils.isInteger(_total_10_11_18)) {

				if (_total_10_11_18.indexOf('-') != -1) {
					_total_10_11_18 = StringUtils.removeLeading(_total_10_11_18, '0');
				}

				long v;
				v = (Long.parseLong(_total_10_11_18));
				form.quadro45.setAmount19(v, false);
			} else {
				throw new FieldFormatException(
						"total_10_11_18 contém um número inválido:"
								+ _total_10_11_18);
			}
		}
	}

	/**
	 * Same rules as setNif, with the value stored in Quadro 06.
	 */
	public void setNifToc(String _nifToc, FormModel form) {
		if (_nifToc != null) {
			if (StringUtils.isNumeric(_nifToc)) {
				long v;
				v = (Long.parseLong(_nifToc));
				// Stored in quadro6 with no correction logged.
				form.quadro6.setNifToc(v, false);
				
			} else if (StringUtils.isInteger(_nifToc)) {
				throw new FieldFormatException(
						"nifTOC - Valor indicado com sinal em campo sem sinal",
						"DeclRecapitulativaOpensoftRegisto_Rosto", "nifTOC");
			} else {
				throw new FieldFormatException("nifTOC contém um número inválido:"
						+ _nifToc);
			}
		}
	}

}
