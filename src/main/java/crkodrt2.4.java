import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Array;
import java.util.HashMap;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;
import org.slf4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The methods write shared static fields, so concurrent calls overwrite each other's working
 * values.
 */
public class crkodrt2 extends JPanel implements ChangeListener, Runnable {

	static int NumberOfStackTraceElementsToOutput = 20;
	
	
	static Node nGEBTNitem0NodeInstance;
	static Node nGEBTNitem0FirstChildNodeInstance;
	static NodeList nlGEBTNNodeList;
	
	static short shNodeType01;
	static String strNodeName01;
	static String strNodeValue01;

	static short shNodeType02;
	static String strNodeName02;
	static String strNodeValue02;

	static String ChannelNumberString;
	static String SpecificationIndexString;

	/**
	 * 00000 is an octal literal with value 0. The index carries over between specifications until
	 * a new SpecificationIndex element replaces it.
	 */
	static int SpecificationIndex  		= 00000;

	static int   			CurrentModeArrayValue;
	static int[][]   		ChromaticIndexArray  = new int 		[32][13];
	/**
	 * Four entries per note, 13 notes per octave, 32 octaves, giving 1664 entries. Octave o and
	 * note n, both counted from 1, start at (o-1)*52 + (n-1)*4, so octave 2, note 3 starts at 60.
	 */
	static int[]       		ChromaticOrIndexArray  = new int 	[32 * 52];
	
	/**
	 * This must be assigned before any method here runs, since every path, including the catch
	 * blocks, logs through it.
	 */
	static Logger c2_Logger;


	static int ChromaticIndex;
	
	
	/**
	 * Returns the node value of the first child of the first descendant named String4, in document
	 * order. It gives "" when no such element exists or it has no children, and null if an
	 * exception is caught. Only the first child is read, so text split by a comment yields its
	 * first piece, and an element child yields null.
	 */
	public static String FindAndReturnXmlDataAssociatedWithTag(Element xmlElement, String String4) 
		{
			String String5 = "";
			
			try 
			{
				nlGEBTNNodeList = xmlElement.getElementsByTagName(String4);
				
				if (nlGEBTNNodeList.getLength() > 0) 
				{
					nGEBTNitem0NodeInstance = nlGEBTNNodeList.item(0);
		
					if (nGEBTNitem0NodeInstance.hasChildNodes()) 
					{
						nGEBTNitem0FirstChildNodeInstance = nGEBTNitem0NodeInstance.getFirstChild();
		
						nGEBTNitem0FirstChildNodeInstance.getNodeName();
						nGEBTNitem0FirstChildNodeInstance.getNodeType();
						
						String5 = nGEBTNitem0FirstChildNodeInstance.getNodeValue();
					}
				}
			}
			catch (Exception FARXDAWT_Exception) 
			{
				c2_Logger.error("FindAndReturnXmlDataAssociatedWithTag:FARXDAWT_ERROR:" + FARXDAWT_Exception.getMessage());
				StackTraceElement[] elements = FARXDAWT_Exception.getStackTrace();
				int length = Array.getLength(elements);
			// The length guard lets traces shorter than the limit log all their frames without
			// indexing past the array.
			for (int i = 0; i < NumberOfStackTraceElementsToOutput; ++i) 
			{
					if (i < length) 
					{
						c2_Logger.error("FindAndReturnXmlDataAssociatedWithTag:FARXDAWT_ERROR:" + elements[i].toString());
					}
				}
				
				String5 = null;
			}
			
			return String5;
		}
	
	
	
	
	/**
	 * Fills the caller's arrays by zero-based specification index and returns a map from channel
	 * number text to that index. The arrays must be longer than the largest index used. A repeated
	 * channel number replaces the earlier map entry. On any exception processing stops, the map is
	 * returned as collected so far, and the arrays keep the writes already made.
	 */
	public static HashMap RecurseFromCurrentElementAndProcessAllXxxxMidiSpecifications(Element xmlElement, String XxxxString,
			int[] XxxxMidiChannelIntArray, String[] XxxxNoteFilterStringArray, String[] XxxxBeatFilterStringArray, String[] XxxxRestFilterStringArray, String[] XxxxOctaveFilterStringArray, String[] XxxxVelocityFilterStringArray) 
	{
		int intXxxxMidiSpecificationNodeListLength    		= 0;
		int intXxxxSpecificationChildNodeListLength         = 0;
		int intXxxxSpecificationGrandchildNodeListLength    = 0;
		
		HashMap XxxxArrayIndexByMidiChannelHashMap = new HashMap();
		
	
		try 
		{
			NodeList nNodeList01                   		= xmlElement.getElementsByTagName(XxxxString + "MidiSpecification");
			intXxxxMidiSpecificationNodeListLength 		= nNodeList01.getLength();
			
			c2_Logger.info("crkodrt2:RecurseFromCurrentElementAndProcessAllXxxxMidiSpecifications:intXxxxMidiSpecificationNodeListLength:" + intXxxxMidiSpecificationNodeListLength);
		
			// Iterates over every <Xxxx>MidiSpecification element found below xmlElement
			for (int IntItrVarOuterForLoop1L01FlSp01 = 0 ; IntItrVarOuterForLoop1L01FlSp01 < intXxxxMidiSpecificationNodeListLength ; IntItrVarOuterForLoop1L01FlSp01++) 
			{
				NodeList nNodeList02 				  = nNodeList01.item(IntItrVarOuterForLoop1L01FlSp01).getChildNodes();
				intXxxxSpecificationChildNodeListLength = nNodeList02.getLength();
				
				for (int IntItrVarOuterForLoop1L02FlSp01 = 0 ; IntItrVarOuterForLoop1L02FlSp01 < intXxxxSpecificationChildNodeListLength ; IntItrVarOuterForLoop1L02FlSp01++) 
				{
					Node nNodeItemInstance0102     = nNodeList02.item(IntItrVarOuterForLoop1L02FlSp01);
					strNodeName01                  = nNodeItemInstance0102.getNodeName();
					shNodeType01                   = nNodeItemInstance0102.getNodeType();
					strNodeValue01                 = nNodeItemInstance0102.getNodeValue();
					
					
					// Whitespace text nodes between child elements have no children, so the inner
					// loop skips them.
					NodeList nNodeList03           = nNodeItemInstance0102.getChildNodes();
					intXxxxSpecificationGrandchildNodeListLength = nNodeList03.getLength();
					
					for (int IntItrVarOuterForLoop1L03FlSp01 = 0 ; IntItrVarOuterForLoop1L03FlSp01 < intXxxxSpecificationGrandchildNodeListLength ; IntItrVarOuterForLoop1L03FlSp01++) 
					{
						Node nNodeItemInstance0103     = nNodeList03.item(IntItrVarOuterForLoop1L03FlSp01);
						strNodeName02                  = nNodeItemInstance0103.getNodeName();
						shNodeType02                   = nNodeItemInstance0103.getNodeType();
						strNodeValue02                 = nNodeItemInstance0103.getNodeValue();
		
						
						c2_Logger.info("crkodrt2:RecurseFromCurrentElementAndProcessAllXxxxMidiSpecifications:switch(" + strNodeName01 + ")");
					    
					    // The switch runs once per grandchild, keyed by the child's name and using
					    // the grandchild's value. An empty element is skipped, and each piece of a
					    // split text value is handled in turn. Unmatched names are ignored.
					    switch(strNodeName01) 
				 		{
							// Within each specification, SpecificationIndex has to come before the
							// other children. Otherwise they are stored under the previous
							// specification's index.
							case "SpecificationIndex":
								SpecificationIndexString 			= strNodeValue02;
								// The XML index counts from 1, so "3" becomes 2. Surrounding
								// whitespace makes parseInt throw, which ends all processing.
								SpecificationIndex					= Integer.parseInt(SpecificationIndexString) - 1;
						 		
								c2_Logger.info("crkodrt2:RecurseFromCurrentElementAndProcessAllXxxxMidiSpecifications:SpecificationIndex:" + SpecificationIndex);
								
								break;
					    	case "ChannelNumber":
					 			ChannelNumberString 			= strNodeValue02;
								XxxxMidiChannelIntArray[SpecificationIndex] 			= Integer.parseInt(ChannelNumberString);

								c2_Logger.info("crkodrt2:RecurseFromCurrentElementAndProcessAllXxxxMidiSpecifications:XxxxArrayIndexByMidiChannelHashMap.put(" + ChannelNumberString + ", " + SpecificationIndex + ")");
						 		// The key is the channel text exactly as written in the XML.
						 		XxxxArrayIndexByMidiChannelHashMap.put(ChannelNumberString, SpecificationIndex);
					            
					            break;
					      case "NoteFilter":
					    	
					    	c2_Logger.info("crkodrt2:RecurseFromCurrentElementAndProcessAllXxxxMidiSpecifications:XxxxNoteFilterStringArray[" + SpecificationIndex + "] = " + strNodeValue02);
					    	XxxxNoteFilterStringArray[SpecificationIndex]	= strNodeValue02;
					    			
					        break;
					      case "BeatFilter":
					    	c2_Logger.info("crkodrt2:RecurseFromCurrentElementAndProcessAllXxxxMidiSpecifications:XxxxBeatFilterStringArray[" + SpecificationIndex + "] = " + strNodeValue02);
					    	XxxxBeatFilterStringArray[SpecificationIndex]   	= strNodeValue02;
					    		
					        break;
					      case "RestFilter":
					    	c2_Logger.info("crkodrt2:RecurseFromCurrentElementAndProcessAllXxxxMidiSpecifications:XxxxRestFilterStringArray[" + SpecificationIndex + "] = " + strNodeValue02);
					    	XxxxRestFilterStringArray[SpecificationIndex]    	= strNodeValue02;
					    		
					        break;
					      case "OctaveFilter":
					    	c2_Logger.info("crkodrt2:RecurseFromCurrentElementAndProcessAllXxxxMidiSpecifications:XxxxOctaveFilterStringArray[" + SpecificationIndex + "] = " + strNodeValue02);
					    	XxxxOctaveFilterStringArray[SpecificationIndex]  	= strNodeValue02;
					    		
					        break;
					     case "VelocityFilter":
					    	c2_Logger.info("crkodrt2:RecurseFromCurrentElementAndProcessAllXxxxMidiSpecifications:XxxxVelocityFilterStringArray[" + SpecificationIndex + "] = " + strNodeValue02);
					    	XxxxVelocityFilterStringArray[SpecificationIndex]   = strNodeValue02;
					    		
					        break;
					      
					    }
					}
				}
			}
		}
		catch (Exception RFCEAPAXMS_Exception) 
		{
			c2_Logger.error("RecurseFromCurrentElementAndProcessAllXxxxMidiSpecifications:RFCEAPAXMS_ERROR:" + RFCEAPAXMS_Exception.getMessage());
			StackTraceElement[] elements = RFCEAPAXMS_Exception.getStackTrace();
			int length = Array.getLength(elements);
			for (int i = 0; i < NumberOfStackTraceElementsToOutput; ++i) 
			{
				if (i < length) 
				{
					c2_Logger.error("RecurseFromCurrentElementAndProcessAllXxxxMidiSpecifications:RFCEAPAXMS_ERROR:" + elements[i].toString());
				}
			}
		}
		
	return XxxxArrayIndexByMidiChannelHashMap;
	}
	
		

	
	/**
	 * Records the value LocalPdmFirstFieldIntegerArrayBaseValue +
	 * (LocalGenerateJustInTuneQuotientAndElementsFromDigitString - 2) for one octave and note. For
	 * example, base 60 and 5 give 63. It does nothing when LocalNoteIsScale is 0. It returns 0, or
	 * -1 after a caught exception, and any writes made before the exception stay. The octave must
	 * be at least 1 wherever ChromaticOrIndexArray is written, or the index goes negative.
	 */
	public static int OrIntoChromaticIndexArray(int LocalNoteIsScale, int LocalOctaveNumberIterator,
									 int LocalPdmFirstFieldIntegerArrayBaseValue, int LocalGenerateJustInTuneQuotientAndElementsFromDigitString )
		{
		int CompletionStatus = 0;
		
		try 
		{
			if (LocalNoteIsScale != 0) 
			{
				ChromaticIndex = ChromaticIndexArray[LocalOctaveNumberIterator][LocalNoteIsScale];
				
				int ChromaticOrIndexArrayOuterIteratorByteSize = ( (LocalOctaveNumberIterator - 1)  * 52);			// Each octave spans 13 notes of four entries each
				int ChromaticOrIndexArrayIteratorByteSize		 = ( (LocalNoteIsScale - 1)  * 4) ;
				
				// This is the first entry for a cell holding a value. That value moves to slot 0,
				// the new one goes to slot 1, and the cell becomes -2 so the next entry lands in
				// slot 2.
				if (ChromaticIndex > -1) 
				{
					
					
					ChromaticOrIndexArray[ChromaticOrIndexArrayOuterIteratorByteSize + ChromaticOrIndexArrayIteratorByteSize] = ChromaticIndex;
					
					
					c2_Logger.info("crkodrt2:main:ChromaticOrIndexArray[" + ( ChromaticOrIndexArrayOuterIteratorByteSize + ChromaticOrIndexArrayIteratorByteSize) + "] = " + ChromaticIndex);
		
					ChromaticOrIndexArray[ChromaticOrIndexArrayOuterIteratorByteSize + ChromaticOrIndexArrayIteratorByteSize + 1] = LocalPdmFirstFieldIntegerArrayBaseValue + (LocalGenerateJustInTuneQuotientAndElementsFromDigitString - 2);
					
					c2_Logger.info("crkodrt2:main:ChromaticOrIndexArray[" + ( ChromaticOrIndexArrayOuterIteratorByteSize +  ChromaticOrIndexArrayIteratorByteSize + 1 ) + "] = " + (LocalPdmFirstFieldIntegerArrayBaseValue + (LocalGenerateJustInTuneQuotientAndElementsFromDigitString - 2)));
		
					CurrentModeArrayValue = -2;
					ChromaticIndexArray[LocalOctaveNumberIterator][LocalNoteIsScale] = CurrentModeArrayValue;
					
					
					c2_Logger.info("crkodrt2:main:ChromaticIndexArray[" + LocalOctaveNumberIterator + "][" + LocalNoteIsScale + "] = " + CurrentModeArrayValue);
				}
				else if (ChromaticIndex == -1) 
				{
					ChromaticIndexArray[LocalOctaveNumberIterator][LocalNoteIsScale] = LocalPdmFirstFieldIntegerArrayBaseValue + (LocalGenerateJustInTuneQuotientAndElementsFromDigitString - 2);
					
					c2_Logger.info("crkodrt2:main:ChromaticIndexArray[" + LocalOctaveNumberIterator + "][" + LocalNoteIsScale + "] = " + (LocalPdmFirstFieldIntegerArrayBaseValue + (LocalGenerateJustInTuneQuotientAndElementsFromDigitString - 2)));
					
				} else 
				{
					// The cell's magnitude is the slot offset to fill, and decrementing it moves
					// the next call one slot on. For example, -2 writes slot 2 and leaves the cell
					// at -3.
					ChromaticOrIndexArray[ChromaticOrIndexArrayOuterIteratorByteSize + ChromaticOrIndexArrayIteratorByteSize + Math.abs(ChromaticIndex)] = LocalPdmFirstFieldIntegerArrayBaseValue + (LocalGenerateJustInTuneQuotientAndElementsFromDigitString - 2);
					
					c2_Logger.info("crkodrt2:main:ChromaticOrIndexArray[" + ( ChromaticOrIndexArrayOuterIteratorByteSize +  ChromaticOrIndexArrayIteratorByteSize + Math.abs(ChromaticIndex) ) + "] = " +(LocalPdmFirstFieldIntegerArrayBaseValue + (LocalGenerateJustInTuneQuotientAndElementsFromDigitString - 2)));
					
					CurrentModeArrayValue = ChromaticIndex - 1;
					ChromaticIndexArray[LocalOctaveNumberIterator][LocalNoteIsScale] = CurrentModeArrayValue;
					
					c2_Logger.info("crkodrt2:main:ChromaticIndexArray[" + LocalOctaveNumberIterator + "][" + LocalNoteIsScale + "] = " + CurrentModeArrayValue);
				}
			}
		} 
		catch (Exception RFCEAPAXMS_Exception) 
		{
			c2_Logger.error("RecurseFromCurrentElementAndProcessAllXxxxMidiSpecifications:RFCEAPAXMS_ERROR:" + RFCEAPAXMS_Exception.getMessage());
			StackTraceElement[] elements = RFCEAPAXMS_Exception.getStackTrace();
			int length = Array.getLength(elements);
			for (int i = 0; i < NumberOfStackTraceElementsToOutput; ++i) 
			{
				if (i < length) 
				{
					c2_Logger.error("RecurseFromCurrentElementAndProcessAllXxxxMidiSpecifications:RFCEAPAXMS_ERROR:" + elements[i].toString());
				}
			}
			
			CompletionStatus = -1;
			
			return CompletionStatus;
		}
		
		return CompletionStatus;
	}

	
	/**
	 * Line terminators such as "\r\n" become "\n". An empty file gives "", and a read error gives
	 * null after logging. FileReader decodes with the platform default charset.
	 */
	public static String LoadFileIntoString(String InstantiatePianoRollStepCoordinates3DSelectionTrainingSequenceBufferXmlFileName) 
	{
		
		String inputLine;
		String bufferedReaderOutputBuffer = "";
		
		try 
		{
			// Reads the named text file into one string, each line ended by a newline; null if the file does not exist
		    File bufferedReaderOutputFileInstance = new File(InstantiatePianoRollStepCoordinates3DSelectionTrainingSequenceBufferXmlFileName);
		    
		    if (bufferedReaderOutputFileInstance.exists()) 
		    {
			      FileReader fileReaderOutputBufferedReaderInstance = new FileReader(bufferedReaderOutputFileInstance);
			      BufferedReader bufferedReaderOutputInstance       = new BufferedReader(fileReaderOutputBufferedReaderInstance);
			      
				  inputLine = bufferedReaderOutputInstance.readLine();
			      
			      while (inputLine != null) 
			      {
					bufferedReaderOutputBuffer += inputLine + "\n"; 
					inputLine = bufferedReaderOutputInstance.readLine();
			      }
			      
			      bufferedReaderOutputInstance.close();
			      fileReaderOutputBufferedReaderInstance.close();
		    } 
			else 
			{
				bufferedReaderOutputBuffer = null;
		    }
		    
			return bufferedReaderOutputBuffer;
			
		    
		} 
		catch (Exception LFIS_Exception) 
		{
			c2_Logger.error("LoadFileIntoString:LFIS_ERROR:" + LFIS_Exception.getMessage());
			StackTraceElement[] elements = LFIS_Exception.getStackTrace();
			int length = Array.getLength(elements);
			for (int i = 0; i < NumberOfStackTraceElementsToOutput; ++i) 
			{
				if (i < length) 
				{
					c2_Logger.error("LoadFileIntoString:LFIS_ERROR:" + elements[i].toString());
				}
			}
			
			bufferedReaderOutputBuffer = null;
			
			
			return bufferedReaderOutputBuffer;
		}
	}

 
}
